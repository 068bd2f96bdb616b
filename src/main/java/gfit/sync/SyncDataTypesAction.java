/*
 * Runs as a deferred step: it loads the data types stored with the credentials, chooses the list
 * to configure the client with, configures the client, and only then invokes the next step. With
 * nothing stored it uses the sync request's types unchanged. Otherwise it keeps the stored types
 * in order and appends the requested ones not yet among them. Any throwable, checked ones
 * included, leaves invoke unchanged, and next is not reached.
 */
package gfit.sync;

import android.app.Activity;
import android.support.v4.media.a_2;

import androidx.compose.material.h4_2;

import com.garlerex.connector.module_gfit.GFitConnector;
import com.garlerex.connector.module_gfit.data.GFitDataType;
import com.garlerex.connector.module_gfit.google.GFitClient;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;

import app.credentials.CredentialStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.FallbackTagSource;

public final class SyncDataTypesAction extends Lambda implements Function0 {
    public final GFitConnector connector;
    public final Function0 next;
    /**
     * Supplies the requested types through its types list.
     */
    public final GFitConnector.SyncRequest requestedTypes;


    public SyncDataTypesAction(GFitConnector gFitConnector, GFitConnector.SyncRequest syncRequest, Function0 next) {
        super(0);
        this.connector = gFitConnector;
        this.requestedTypes = syncRequest;
        this.next = next;
    }

    @Override
    public Object invoke() {
        try {
            GFitClient gFitClient = GFitClient.INSTANCE;
            GFitConnector gFitConnector = this.connector;
            Activity activity = gFitConnector.activity;
            CredentialStore credentialStore = gFitConnector.credentials;

            // Loading stored types needs the credential store, so a missing store ends the step
            // before any client call.
            if (credentialStore == null) {
                throw new NoCredentialsException();
            }
            List<GFitDataType> loadDataTypes = gFitClient.loadDataTypes(activity, credentialStore);
            List<GFitDataType> configuredDataTypes;
            // An empty stored list selects the requested types as they are, with no comparison.
            if (loadDataTypes.isEmpty()) {
                Object tagOwner = this.connector;
                if (tagOwner == null) {
                    tagOwner = new FallbackTagSource();
                }
                Logger.info(tagOwner.getClass().getSimpleName(), "Initializing with default values", (Throwable) null, 4);
                GFitConnector target = this.connector;
                List<GFitDataType> types = this.requestedTypes.types;
                h4_2.m(new Date());
                Intrinsics.checkNotNullParameter(types, "types");
                Objects.requireNonNull(target);
                configuredDataTypes = this.requestedTypes.types;
            } else {
                List<GFitDataType> requested = this.requestedTypes.types;
                ArrayList newTypes = new ArrayList();
                for (Object candidate : requested) {
                    // The stored list's contains, and so GFitDataType equality, decides what
                    // counts as new; a type requested twice and not stored is appended twice.
                    if (!loadDataTypes.contains((GFitDataType) candidate)) {
                        newTypes.add(candidate);
                    }
                }
                Object tagOwner = this.connector;
                if (tagOwner == null) {
                    tagOwner = new FallbackTagSource();
                }
                StringBuilder message = a_2.b("New DataTypes requested since last execution: ");
                message.append(newTypes.size());
                Logger.info(tagOwner.getClass().getSimpleName(), message.toString(), (Throwable) null, 4);
                GFitConnector target = this.connector;
                CollectionsKt.plus(loadDataTypes, newTypes);
                h4_2.m(new Date());
                Objects.requireNonNull(target);
                gFitClient = GFitClient.INSTANCE;
                // For stored [A, B] and requested [B, C], newTypes is [C] and the client is
                // configured with [A, B, C].
                configuredDataTypes = CollectionsKt.plus(loadDataTypes, newTypes);
            }
            // next runs only if configuration returns without throwing.
            gFitClient.configureClient(configuredDataTypes);
            this.next.invoke();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The caught throwable is rethrown as it is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that Function0.invoke cannot declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
