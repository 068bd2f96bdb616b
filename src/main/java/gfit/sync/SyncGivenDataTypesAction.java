/*
 * Performs the same load, merge and configure sequence as SyncDataTypesAction, but with a list of
 * types given at construction instead of the request's list, then invokes the next step. With no
 * stored types it logs the given types' names and configures them unchanged. Otherwise it appends
 * the given types not already stored to the stored list. Any throwable from these steps leaves
 * invoke as it is, and next is skipped.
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
import kotlin.jvm.internal.Lambda;

import logging.FallbackTagSource;

public final class SyncGivenDataTypesAction extends Lambda implements Function0 {
    public final GFitConnector connector;
    public final Function0 next;
    /**
     * Holds the given types that drive both branches.
     */
    public final List requestedTypes;

    public SyncGivenDataTypesAction(GFitConnector gFitConnector, GFitConnector.SyncRequest syncRequest, List list, Function0 next) {
        super(0);
        this.connector = gFitConnector;
        this.requestedTypes = list;
        this.next = next;
    }

    @Override
    public Object invoke() {
        try {
            Object tagOwner;
            GFitClient gFitClient = GFitClient.INSTANCE;
            GFitConnector gFitConnector = this.connector;
            Activity activity = gFitConnector.activity;
            CredentialStore credentialStore = gFitConnector.credentials;


            // Without a credential store the stored types cannot be loaded, so the step stops
            // here.
            if (credentialStore == null) {
                throw new NoCredentialsException();
            }
            List<GFitDataType> loadDataTypes = gFitClient.loadDataTypes(activity, credentialStore);
            List<GFitDataType> configuredDataTypes;
            if (loadDataTypes.isEmpty()) {
                tagOwner = this.connector;
                if (tagOwner == null) {
                    tagOwner = new FallbackTagSource();
                }
                StringBuilder message = a_2.b("Initializing with given types:");
                // A limit of -1 places no cap on the count, so the truncation text is never added
                // and every type's name appears, e.g. "Initializing with given types:A, B" with no
                // space after the colon.
                message.append(CollectionsKt.joinToString(this.requestedTypes, ", ", "", "", -1, "...", DataTypeNameMapper.INSTANCE));
                Logger.info(tagOwner.getClass().getSimpleName(), message.toString(), (Throwable) null, 4);
                GFitConnector target = this.connector;
                Objects.requireNonNull(target);
                configuredDataTypes = this.requestedTypes;
            } else {
                List<GFitDataType> requested = this.requestedTypes;
                ArrayList newTypes = new ArrayList();
                for (Object candidate : requested) {
                    // Equality of GFitDataType decides membership; a given type listed twice and
                    // not stored is appended twice.
                    if (!loadDataTypes.contains((GFitDataType) candidate)) {
                        newTypes.add(candidate);
                    }
                }
                tagOwner = this.connector;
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
                // For stored [A] and given [A, D], newTypes is [D] and the configured list is [A,
                // D].
                configuredDataTypes = CollectionsKt.plus(loadDataTypes, newTypes);
            }
            // The client must be configured without error before next is invoked.
            gFitClient.configureClient(configuredDataTypes);
            this.next.invoke();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that Function0.invoke cannot declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so a checked throwable escapes
        // invoke; the RuntimeException return type lets callers write throw so the branch ends.
        throw (T) thrown;
    }
}
