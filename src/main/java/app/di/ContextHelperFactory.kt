/*
 * Creates a VisitedUsersStore from the Android context that Koin was started with; Koin parameters
 * are ignored.
 */
package app.di

import app.storage.VisitedUsersStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextHelperFactory: Function2<Scope, ParametersHolder, VisitedUsersStore> = { scope, _ ->
    VisitedUsersStore(scope.androidContext())
}
