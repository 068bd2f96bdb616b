/*
 * Declares one Koin module that wires the app's network clients, cloud storage, preference stores
 * and repositories. Two parallel HTTP stacks are registered under the qualifiers "api" and "auth".
 * Each stack has a base URL string, a BaseUrlInterceptor, an OkHttpClient and a Retrofit, and the
 * Retrofit resolves its inputs under the same qualifier. The upload chain runs from the Cognito
 * credentials provider to the S3 client to the TransferUtility. A single definition is built once
 * and then shared, while a factory definition builds a new instance on every resolution.
 */
package app.di

import android.content.SharedPreferences
import android.util.DisplayMetrics
import app.chat.CasparMessaging
import app.network.api.AuthService
import app.network.interceptors.AuthInterceptor
import app.network.interceptors.BaseUrlInterceptor
import app.network.interceptors.LanguageInterceptor
import app.network.interceptors.UserAgentInterceptor
import app.patient.repositories.ActivityItemResultsService
import app.patient.repositories.AuthRepository
import app.patient.repositories.MessagingRepository
import app.patient.repositories.SurveyRepository
import app.patient.repositories.TherapyExerciseRepository
import app.patient.repositories.UserRepository
import app.zaltalia.ZaltaLiaStore
import app.storage.AuthTokenStore
import app.storage.CasparPrefs
import app.storage.DebugPrefs
import app.storage.MessagingStore
import app.storage.NeverAskStore
import app.storage.PainLevelStore
import app.storage.SurveyRequestStore
import app.storage.UserProfileStore
import app.storage.VisitedUsersStore
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3
import com.valnetro.android.patient.io.network.ApiEndpoint
import com.valnetro.android.patient.io.network.api.ExerciseApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import transfer.TransferConfig

object AppModules {
    /**
     * With createdAtStart false, no single here is built at startup; each is created the first
     * time something resolves it.
     */
    val appModule: Module = module(createdAtStart = false) {
        factory<AuthTokenStore>(definition = DefaultServiceFactory)
        factory { UserAgentInterceptor() }
        factory { LanguageInterceptor() }
        // One AuthInterceptor instance is shared by every "api" OkHttpClient that
        // RepositoryFactory builds.
        single<AuthInterceptor>(definition = AuthManagerDefinition)
        factory<ApiEndpoint>(definition = ProductionEndpointFactory)
        // Both URL strings and both BaseUrlInterceptors have the same type, so each must be
        // resolved with its qualifier; an unqualified String request matches neither.
        single<String>(named("api"), definition = ApiUrlFactory)
        single<BaseUrlInterceptor>(named("api"), definition = ApiServiceFactory)
        factory<OkHttpClient>(named("api"), definition = RepositoryFactory)
        // Created once, on first use, from the "api" definitions above through ApiClientFactory.
        single<Retrofit>(named("api"), definition = ApiClientFactory)
        factory<ExerciseApi>(definition = PatientApiDefinition)
        single<String>(named("auth"), definition = AuthApiDefinition)
        single<BaseUrlInterceptor>(named("auth"), definition = AuthServiceTypeDefinition)
        // Without AuthInterceptor: token calls must not need a token themselves.
        factory<OkHttpClient>(named("auth"), definition = AuthRepositoryDefinition)
        // Built the same way as the "api" Retrofit, but both arguments are looked up under "auth".
        single<Retrofit>(named("auth")) {
            NetworkModule.provideApiClient(
                json = get(named("auth")),
                apiURL = get(named("auth")),
            )
        }
        factory<AuthService>(definition = PatientAuthApiDefinition)
        single<CognitoCachingCredentialsProvider>(definition = CognitoProviderFactory)
        // Registered under the AmazonS3 interface although the factory builds an AmazonS3Client,
        // so TransferUtilityFactory's untyped get() finds it.
        single<AmazonS3>(definition = S3ClientFactory)
        single<TransferUtility>(definition = TransferUtilityFactory)
        single<TransferConfig>(definition = S3StorageFactory)
        // This is the only SharedPreferences definition here, so any unqualified request for
        // SharedPreferences receives the private "auth" file.
        single<SharedPreferences>(definition = AuthPreferencesFactory)
        // Each of these stores is a single built from the Android context that Koin was started
        // with.
        single<DebugPrefs>(definition = ContextServiceFactory)
        single<CasparPrefs>(definition = ContextCacheFactory)
        single<VisitedUsersStore>(definition = ContextHelperFactory)
        single<UserProfileStore>(definition = ContextGatewayFactory)
        single<NeverAskStore>(definition = ContextHandlerFactory)
        single<SurveyRequestStore>(definition = ContextMonitorFactory)
        single<PainLevelStore>(definition = ContextLoaderFactory)
        // The repositories from here down are singles created with no constructor arguments.
        single<AuthRepository>(definition = EmptyStoreFactory)
        single<TherapyExerciseRepository> { TherapyExerciseRepository() }
        single<UserRepository> { UserRepository() }
        single<ZaltaLiaStore> { ZaltaLiaStore() }
        single<MessagingRepository> { MessagingRepository() }
        single<ActivityItemResultsService> { ActivityItemResultsService() }
        single<SurveyRepository> { SurveyRepository() }
        // Resolving CoroutineDispatcher yields Dispatchers.IO. It is a factory, but IO is one shared object.
        factory<CoroutineDispatcher> { Dispatchers.IO }
        single<CasparMessaging>(definition = AuthSessionDefinition)
        factory<MessagingStore>(definition = PatientRepositoryDefinition)
        // The screen size that the camera preview (AutoFitSurfaceView) fits itself to.
        factory<DisplayMetrics> { androidContext().resources.displayMetrics }
    }
}
