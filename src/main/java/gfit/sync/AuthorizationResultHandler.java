/*
 * Acts as a one-argument callback that receives whether authorization was verified. If it was, the
 * handler starts the connector's background sync. If not, or if sync cannot start for lack of
 * credentials, it reports a response carrying false and no payload to the stored callback.
 */
package gfit.sync;

import com.garlerex.connector.module_gfit.GFitConnector;
import com.garlerex.connector.sdk.core.GarlerexResponse;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.FallbackTagSource;

public final class AuthorizationResultHandler extends Lambda implements Function1 {
    public final Function1 callback;
    public final GFitConnector connector;

    public AuthorizationResultHandler(GFitConnector gFitConnector, Function1 callback) {
        super(1);
        this.connector = gFitConnector;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Boolean: a null fails on unboxing here, and any other type fails
        // the cast.
        if (((Boolean) obj).booleanValue()) {
            Object tagOwner = this.connector;
            if (tagOwner == null) {
                tagOwner = new FallbackTagSource();
            }
            Logger.info(tagOwner.getClass().getSimpleName(), "Authorization verified.", (Throwable) null, 4);
            try {
                // Lets the compiler accept the checked catch clause below.
                if (false) {
                    throw (NoCredentialsException) null;
                }
                // The stored callback is handed on to the sync; this handler calls it directly
                // only when this line throws NoCredentialsException or the argument was false.
                this.connector.startBackgroundSync(this.callback);
            } catch (NoCredentialsException e) {
                Function1 callback = this.callback;
                // The callback is optional; when it is null the failure is only logged, with no
                // response sent.
                if (callback != null) {
                    Unit unit = (Unit) callback.invoke(new GarlerexResponse<>(Boolean.FALSE, null));
                }
                tagOwner = this.connector;
                if (tagOwner == null) {
                    tagOwner = new FallbackTagSource();
                }
                Logger.warn(tagOwner.getClass().getSimpleName(), "AccessToken was not found in the Keychain.", e);
            }
        } else {
            // A false argument reaches the callback before anything is logged, and is logged at
            // info level rather than as an error.
            Function1 callback = this.callback;
            if (callback != null) {
                Unit unit = (Unit) callback.invoke(new GarlerexResponse<>(Boolean.FALSE, null));
            }
            Object tagOwner = this.connector;
            if (tagOwner == null) {
                tagOwner = new FallbackTagSource();
            }
            Logger.info(tagOwner.getClass().getSimpleName(), "Still missing some permission. trying to request.", (Throwable) null, 4);
        }
        return Unit.INSTANCE;
    }
}
