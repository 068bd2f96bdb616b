package app.work2;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

import androidx.work.Logger;

/**
 * {@link PowerManager.WakeLock} convenience utilities.
 */
public class WakeLocks {

    public static final String TAG = Logger.tagWithPrefix("WakeLocks");
    /**
     * Weak keys let a wake lock that is no longer referenced elsewhere drop out of the map. Every
     * access is synchronized on the map itself.
     */
    public static final WeakHashMap<PowerManager.WakeLock, String>
            wakeLocks = new WeakHashMap<>();

    /**
     * Creates a new {@link PowerManager.WakeLock} and tracks it in a weak map.
     *
     * @param context The {@link Context} for obtaining the {@link PowerManager.WakeLock}.
     * @param tag     The tag name, prefixed with "WorkManager: ", to use when creating the {@link PowerManager.WakeLock}.
     * @return The requested {@link PowerManager.WakeLock} instance.
     */
    @NonNull
    public static PowerManager.WakeLock newWakeLock(@NonNull Context context, @NonNull String tag) {
        PowerManager
                powerManager =
                (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        String packageName = "WorkManager: " + tag;
        // A partial wake lock keeps the CPU running while the screen may turn off.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, packageName);
        synchronized (wakeLocks) {
            wakeLocks.put(wakeLock, packageName);
        }
        return wakeLock;
    }

}
