/*
 * Creates a SurveyRequestStore from the Android context that Koin was started with; Koin
 * parameters are ignored.
 */
package app.di

import app.storage.SurveyRequestStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextMonitorFactory: Function2<Scope, ParametersHolder, SurveyRequestStore> = { scope, _ ->
    SurveyRequestStore(scope.androidContext())
}
