/*
 * Creates a PainLevelStore from the Android context that Koin was started with; Koin parameters
 * are ignored.
 */
package app.di

import app.storage.PainLevelStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextLoaderFactory: Function2<Scope, ParametersHolder, PainLevelStore> = { scope, _ ->
    PainLevelStore(scope.androidContext())
}
