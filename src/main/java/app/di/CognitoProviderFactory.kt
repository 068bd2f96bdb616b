/*
 * Creates the Cognito caching credentials provider for a fixed identity pool in the EU Central 1
 * region, using the Android context that Koin was started with.
 */
package app.di

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CognitoProviderFactory: Function2<Scope, ParametersHolder, CognitoCachingCredentialsProvider> = { scope, _ ->
    CognitoCachingCredentialsProvider(scope.androidContext(), "eu-central-1:00000000-0000-0000-0000-000000000000", Regions.EU_CENTRAL_1)
}
