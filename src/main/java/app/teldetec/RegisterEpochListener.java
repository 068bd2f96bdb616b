/*
 * Registers a Fit data type for periodic updates, once per type per process. It first stores the
 * given context and credential store in GFitSession, and returns if the type is already in
 * registeredTypes. If SyncManager's uploader is not set up yet, it builds one from the stored
 * credentials. It then builds a sampling request and wraps an EpochDataListener whose results go
 * to an EpochDataHandler built from this object. The registration is posted through the API
 * client's manager, and the success and failure of the returned task are reported to listeners
 * that receive the type.
 */
package app.teldetec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.credentials.CredentialStore;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataType;
import com.garlerex.connector.module_gfit.data.GFitDataType;
import com.garlerex.connector.module_gfit.google.GFitClient;
import com.garlerex.connector.sdk.core.Source;
import com.garlerex.connector.sdk.exception.NoCredentialsException;
import com.garlerex.connector.sdk.logger.Logger;
import gfit.sync.EpochDataHandler;
import sync.DataUploader;
import sync.SyncManager;

import de.o0_2;
import de.p0_2;
import de.q0_2;
import de.r0_2;
import de.s0_2;
import de.z0_2;

import gf.a0_2;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class RegisterEpochListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final GFitDataType dataType;
    public final Context context;
    public final CredentialStore keychainAssistant;

    public RegisterEpochListener(GFitDataType gFitDataType, Context context, CredentialStore credentialStore) {
        super(1);
        this.dataType = gFitDataType;
        this.context = context;
        this.keychainAssistant = credentialStore;
    }

    @Override
    public kotlin.Unit invoke(Object unit) {
        // The argument is only checked against null, and its value is otherwise unused.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((kotlin.Unit) unit, "it");
        Context context = this.context;
        CredentialStore keychainAssistant = this.keychainAssistant;
        DataType type = this.dataType.getType();
        EpochDataHandler epochDataHandler = new EpochDataHandler(this);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keychainAssistant, "keychainAssistant");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        // These statics are updated on every call, even for a type that is already registered, so
        // EpochDataListener later reads the most recent credential store.
        GFitSession.keychainAssistant = keychainAssistant;
        GFitSession.context = context;
        // A type already in the list returns here, so no second listener is registered for it.
        if (GFitSession.registeredTypes.contains(type)) {
            return kotlin.Unit.INSTANCE;
        }
        // All three SyncManager statics must be non-null to skip setup; if any one is missing, the
        // context, user id and uploader are all assigned again from the session.
        boolean initialized = SyncManager.uploader != null && SyncManager.userId != null && SyncManager.context != null;
        if (!initialized) {
            // Set up the uploader from the stored credentials before the first registration
            Context sessionContext = GFitSession.context;
            Source source = Source.GFIT_NATIVE;
            CredentialStore sessionCredentials = GFitSession.keychainAssistant;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
            try {
                SyncManager.context = sessionContext;
                String userId = sessionCredentials == null ? null : sessionCredentials.getUserId();
                kotlin.jvm.internal.Intrinsics.checkNotNull(userId);
                SyncManager.userId = userId;
                String secret = sessionCredentials.getSecret();
                String apiKey = sessionCredentials.getApiKey();
                Context registryContext = SyncManager.context;
                kotlin.jvm.internal.Intrinsics.checkNotNull(registryContext);
                String appId = SyncManager.userId;
                kotlin.jvm.internal.Intrinsics.checkNotNull(appId);
                SyncManager.uploader = new DataUploader(registryContext, source, appId, secret, apiKey);
            } catch (NoCredentialsException e) {
                Logger.logException(SyncManager.class.getSimpleName(), e.getMessage(), e);
                return kotlin.Unit.INSTANCE;
            } catch (NullPointerException e2) {
                Logger.logException(SyncManager.class.getSimpleName(), e2.getMessage(), e2);
                return kotlin.Unit.INSTANCE;
            }
        }
        Logger.logInfo(GFitSession.class.getSimpleName(), "Registering to receive epoch data", null, 4);
        // The type is recorded as soon as setup succeeds, before the outcome of the registration
        // task is known.
        GFitSession.registeredTypes.add(type);
        pe.c_2 apiOptions = GFitClient.apiOptions;
        kotlin.jvm.internal.Intrinsics.checkNotNull(apiOptions);
        // The sign-in account is built from the static API options on GFitClient, which must be
        // set by now or the null check just above throws.
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.a(context, apiOptions);
        Context applicationContext = context.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        // Each registration gets its own EpochDataListener, built from the raw Fit type and the
        // EpochDataHandler that wraps this object.
        EpochDataListener epochDataListener = new EpochDataListener(type, epochDataHandler);
        int i = pe.b_2.a;
        pe.g_2 signInOptions = new pe.g_2(applicationContext, account);
        com.google.android.gms.common.api.b_2 apiClient = new pe.e_2(applicationContext, signInOptions);
        // Sample the data type every five minutes, reporting at most every two and a half
        re.c_2.a_2 requestBuilder = new re.c_2.a_2();
        requestBuilder.a = type;
        // Five minutes is 300,000,000 microseconds, and the second interval is half of that,
        // 150,000,000.
        long micros = TimeUnit.MINUTES.toMicros(5L);
        requestBuilder.b = micros;
        requestBuilder.c = micros / 2L;
        ee.n_2.j(requestBuilder.a != null, "Must call setDataSource() or setDataType()");
        re.c_2 request = new re.c_2(requestBuilder, null);
        String simpleName = re.b_2.class.getSimpleName();
        Looper looper = apiClient.f;
        ee.n_2.h(looper, "Looper must not be null");
        de.h_2 listenerHolder = new de.h_2<>(looper, epochDataListener, simpleName);
        de.l_2 registration = new de.l_2<>();
        registration.c = listenerHolder;
        registration.a = new pe.h_2(listenerHolder, request);
        registration.b = new pe.i_2(listenerHolder);
        de.h_2.a_2 listenerKey = listenerHolder.c;
        ee.n_2.h(listenerKey, "Key must not be null");
        de.h_2 holder = registration.c;
        r0_2 registerCall = new r0_2(registration, holder, null, true, 0);
        s0_2 unregisterCall = new s0_2(registration, listenerKey);
        q0_2 features = q0_2.a;
        ee.n_2.h(holder.c, "Listener has already been released.");
        de.e_2 apiManager = apiClient.j;
        Objects.requireNonNull(apiManager);
        gf.h_2 taskSource = new gf.h_2<>();
        apiManager.g(taskSource, 0, apiClient);
        p0_2 registrationCall = new p0_2(registerCall, unregisterCall, features);
        z0_2 apiCall = new z0_2(registrationCall, taskSource);
        Handler handler = apiManager.n;
        int sequence = apiManager.i.get();
        handler.sendMessage(handler.obtainMessage(8, new o0_2(apiCall, sequence, apiClient)));
        a0_2 task = taskSource.a;
        // The success listener gets the same EpochDataListener instance that the registration
        // holds, together with the type.
        RegistrationSuccessListener successListener = new RegistrationSuccessListener<>(type, epochDataListener);
        Objects.requireNonNull(task);
        Executor executor = gf.i_2.a;
        task.f(executor, successListener);
        task.d(executor, new RegistrationFailureListener(type, applicationContext));
        return kotlin.Unit.INSTANCE;
    }
}
