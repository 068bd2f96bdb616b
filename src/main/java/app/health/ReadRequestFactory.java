/*
 * Gives the health readers a ReadRequest.Builder preset to one data type, after first passing the
 * caller's class name, message, throwable and count to Logger.e. Callers then add properties and a
 * time range and call build().
 */
package app.health;

import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.garlerex.connector.sdk.logger.Logger;

public final class ReadRequestFactory {
    public static HealthDataResolver.ReadRequest.Builder newReadRequest(final String className,
                                                                        final String message,
                                                                        final Throwable throwable,
                                                                        final int count,
                                                                        final String dataType) {
        Logger.e(className, message, throwable, count);
        return new HealthDataResolver.ReadRequest.Builder().setDataType(dataType);
    }
}
