/*
 * Static helpers used elsewhere in the app: reading a cached content length, adding provider
 * entries, creating and registering composer state, logging exception text, and checking a flag
 * for ExerciseFlowActivity.
 */
package app.handlers;

import cache.CacheMetadata;
import cache.StoredCacheMetadata;

import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity;
import com.garlerex.connector.sdk.logger.Logger;

import compose.ComposerScope;
import compose.StateHolder;
import compose.StatePolicy;

import composeutil.StateFactory;

import java.nio.ByteBuffer;

import jvm.Intrinsics;

import org.conscrypt.OpenSSLProvider;

public final class MediaUtils {
    /**
     * Reads the exo_len bytes as a big-endian long, so eight bytes holding 1024 give 1024; returns
     * -1 when the entry is absent.
     */
    public static final long getContentLength(CacheMetadata metadata) {
        byte[] lengthBytes = ((StoredCacheMetadata) metadata).values.get("exo_len");
        return lengthBytes != null ? ByteBuffer.wrap(lengthBytes).getLong() : -1;
    }

    public static final StringBuilder putProviderEntries(OpenSSLProvider openSSLProvider, String str, String str2, String str3, String str4) {
        openSSLProvider.put(str, str2);
        openSSLProvider.put(str3, str4);
        // Adds both key-value pairs, then returns a new empty builder.
        return new StringBuilder();
    }

    public static final StateHolder rememberState(long value, StatePolicy policy, int i, Object obj, ComposerScope composer) {
        StateHolder state = StateFactory.create(value, policy, i, obj);
        // Registers the new state with the composer and returns that same instance.
        composer.rememberValue(state);
        return state;
    }

    public static final void logExceptionMessage(Exception exception, StringBuilder sb, String str, Exception exc) {
        sb.append(exception.getMessage());
        Logger.m(str, sb.toString(), exc);
    }

    /**
     * Returns the flag after the two checks; a null flag cannot be unboxed.
     */
    public static final boolean validateBoolean(ExerciseFlowActivity exerciseFlowActivity, String str, Boolean bool, String str2) {
        Intrinsics.e(exerciseFlowActivity, str);
        Intrinsics.d(bool, str2);
        return bool.booleanValue();
    }
}
