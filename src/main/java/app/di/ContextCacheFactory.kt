/*
 * Creates CasparPrefs from the Android context that Koin was started with; Koin parameters are
 * ignored.
 */
package app.di

import app.storage.CasparPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextCacheFactory: Function2<Scope, ParametersHolder, CasparPrefs> = { scope, _ ->
    CasparPrefs(scope.androidContext())
}
