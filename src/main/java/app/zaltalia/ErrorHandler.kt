/*
 * Prints the exception's stack trace, then sets the presenter's isSyncing value to true.
 */
package app.zaltalia

import kotlin.jvm.internal.Lambda

internal class ErrorHandler(
    val presenter: ZaltaLiaViewModel,
) :
    Lambda<Unit>(1), Function1<Exception, Unit> {
    override fun invoke(p1: Exception) {
        p1.printStackTrace()
        presenter.isSyncing.value = true
    }
}
