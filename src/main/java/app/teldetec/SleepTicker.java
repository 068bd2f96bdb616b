/*
 * Pauses the calling thread for 10 milliseconds each time it is invoked, then returns Unit.
 */
package app.teldetec;

public final class SleepTicker extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public static final SleepTicker INSTANCE = new SleepTicker();

    public SleepTicker() {
        super(0);
    }

    @Override
    public kotlin.Unit invoke() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt surfaces as the InterruptedException itself, thrown unchecked, so
            // callers of invoke get it even though no throws clause declares it.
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
