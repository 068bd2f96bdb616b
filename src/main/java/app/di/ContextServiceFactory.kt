/*
 * Creates DebugPrefs from the Android context that Koin was started with; Koin parameters are
 * ignored.
 */
package app.di

import app.storage.DebugPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextServiceFactory: Function2<Scope, ParametersHolder, DebugPrefs> = { scope, _ ->
    DebugPrefs(scope.androidContext())
}
