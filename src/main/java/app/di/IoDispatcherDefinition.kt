/*
 * Koin definition supplying Dispatchers.IO whenever a CoroutineDispatcher is requested through it;
 * the scope and parameters are not used.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IoDispatcherDefinition : Function2<Scope, ParametersHolder, CoroutineDispatcher> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CoroutineDispatcher = Dispatchers.IO
}
