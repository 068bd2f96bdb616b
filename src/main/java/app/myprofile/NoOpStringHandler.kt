/*
 * One shared instance of a String callback that accepts any value and has no effect.
 */
package app.myprofile

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NoOpStringHandler : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Intentionally ignores the value
    }

}
