/*
 * Wraps ServiceRegistry.instance.create() as a zero-argument function object that returns whatever
 * that call yields.
 */
package app.core

import kotlin.jvm.internal.Lambda

object ServiceLocator : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = ServiceRegistry.instance.create()
}
