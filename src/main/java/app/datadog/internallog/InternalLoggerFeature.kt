/*
 * Feature object whose a override builds an InternalLogWriter and whose b override builds a
 * da.a_2, both from values held in d9.a_2, each with a fresh y9.a_2 logger. f and g both replace
 * u9.c_2.a with a new instance, and f then sets application.name on it.
 */
package app.datadog.internallog

import android.content.Context
import androidx.compose.ui.platform.t_2

internal object InternalLoggerFeature : d9.c_2() {
    override fun a(
        context: Context,
        configuration: c9.a_2.d_2
    ): k9.h_2 {
        return InternalLogWriter(
            d9.a_2.j,
            context,
            d9.a_2.a(),
            y9.a_2(t_2())
        )
    }

    override fun f(context: Context) {
        // The new instance replaces any earlier one before application.name is written, so the
        // name lands on the current object.
        u9.c_2.a = u9.c_2.a()
        val logger = u9.c_2.a
        logger.g("application.name", d9.a_2.o)
    }

    override fun b(configuration: c9.a_2.d_2): i9.a_2 {
        return da.a_2(
            null,
            null,
            d9.a_2.r,
            d9.a_2.s,
            d9.a_2.l,
            y9.a_2(t_2())
        )
    }

    override fun g() {
        u9.c_2.a = u9.c_2.a()
    }
}
