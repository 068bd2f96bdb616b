/*
 * Holds a connector and two callbacks until invoked, then asks the connector for authorization
 * with those callbacks.
 */
package gfit.sync;

import com.garlerex.connector.module_gfit.GFitConnector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConnectorInvoker extends Lambda implements Function0 {
    public final GFitConnector connector;
    public final Function1 onFailure;
    public final Function1 onSuccess;

    public ConnectorInvoker(GFitConnector gFitConnector, Function1 onSuccess, Function1 onFailure) {
        super(0);
        this.connector = gFitConnector;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public Object invoke() {
        // Each call issues a new authorization request with the same two callbacks stored at
        // construction.
        this.connector.requestAuthorization(this.onSuccess, this.onFailure);
        return Unit.INSTANCE;
    }
}
