/*
 * Handles an exception raised while granting permission. It sends a false response with no payload
 * to the optional callback, then logs the exception as an error, tagged with the connector's class
 * name.
 */
package gfit.sync;

import com.garlerex.connector.module_gfit.GFitConnector;
import com.garlerex.connector.sdk.core.GarlerexResponse;
import com.garlerex.connector.sdk.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.FallbackTagSource;

public final class PermissionErrorHandler extends Lambda implements Function1 {
    public final Function1 callback;
    public final GFitConnector connector;

    public PermissionErrorHandler(GFitConnector gFitConnector, Function1 callback) {
        super(1);
        this.connector = gFitConnector;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        // A null exception throws here before the callback is reached.
        Intrinsics.checkNotNullParameter(exc, "it");
        Function1 callback = this.callback;
        if (callback != null) {
            // The callback is skipped when null; the error is logged either way.
            Unit unit = (Unit) callback.invoke(new GarlerexResponse<>(Boolean.FALSE, null));
        }
        Object tagOwner = this.connector;
        if (tagOwner == null) {
            tagOwner = new FallbackTagSource();
        }
        Logger.error(tagOwner.getClass().getSimpleName(), "Error on permission granted.", exc);
        return Unit.INSTANCE;
    }
}
