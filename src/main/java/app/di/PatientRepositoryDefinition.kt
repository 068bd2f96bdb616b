/*
 * Koin definition constructing a MessagingStore from the Android context obtained through the
 * scope; any parameters passed in are ignored.
 */
package app.di

import app.storage.MessagingStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PatientRepositoryDefinition : Function2<Scope, ParametersHolder, MessagingStore> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): MessagingStore = MessagingStore(scope.androidContext())
}
