/*
 * Creates a NeverAskStore from the Android context that Koin was started with; Koin parameters are
 * ignored.
 */
package app.di

import app.storage.NeverAskStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextHandlerFactory: Function2<Scope, ParametersHolder, NeverAskStore> = { scope, _ ->
    NeverAskStore(scope.androidContext())
}
