package app.teldetec;

public final class SleepTicker extends el.k_2 implements dl.a_2 {
    public static final SleepTicker INSTANCE = new SleepTicker();

    public SleepTicker() {
        super(0);
    }

    @Override
    public Object A() {
        try {
            // Blocks the calling thread for 10 ms on every call.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
