/*
 * Koin definition that ignores both arguments and constructs a new AppStore per invocation.
 */
package app.di

import app.store.AppStore
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreProviderModule : Function2<Scope, ParametersHolder, AppStore> {
  override fun invoke(
    p1: Scope,
    p2: ParametersHolder
  ): AppStore = AppStore()
}
