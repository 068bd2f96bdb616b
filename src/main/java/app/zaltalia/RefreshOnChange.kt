/*
 * Ignores the Boolean it receives and calls presenter.getUserData() on every invocation.
 */
package app.zaltalia

import kotlin.jvm.internal.Lambda

internal class RefreshOnChange(
    val presenter: ZaltaLiaViewModel,
) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        presenter.getUserData()
    }
}
