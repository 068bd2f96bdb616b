/*
 * Opens the app-private SharedPreferences file named "auth" from the Android context that Koin was
 * started with.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AuthPreferencesFactory: Function2<Scope, ParametersHolder, SharedPreferences> = { scope, _ ->
    scope.androidContext().getSharedPreferences("auth", Context.MODE_PRIVATE)
}
