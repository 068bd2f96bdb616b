/*
 * Resolves AuthTokenStore from Koin once, on the first read of apiLazy, with synchronized
 * initialization.
 */
package app.entry

import app.storage.AuthTokenStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class KoinHost : KoinComponent {
  val apiLazy =
      lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AuthTokenStore>()
      }
}
