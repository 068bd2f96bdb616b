package com.valnetro.android.patient

import androidx.compose.runtime.CompositionLocal
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * Koin's Compose locals keep the first Koin they were read with, in a static of the library. Each
 * Robolectric test starts a new app and so a new Koin: this makes them follow the current one.
 */
@OptIn(KoinInternalApi::class)
object ComposeKoin {
    fun followCurrent() {
        follow(LocalKoinApplication) { GlobalContext.get() }
        follow(LocalKoinScope) { GlobalContext.get().scopeRegistry.rootScope }
    }

    private fun follow(local: CompositionLocal<*>, current: () -> Any) {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder")
            .apply { isAccessible = true }.get(local)
        holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }
            .set(holder, object : Lazy<Any> {
                override val value get() = current()
                override fun isInitialized() = true
            })
    }
}
