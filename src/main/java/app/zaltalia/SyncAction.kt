package app.zaltalia

import kotlin.jvm.internal.Lambda

internal class SyncAction(
    val viewModel: v3.v_2,
) :
    Lambda(0), Function0<Unit> {
    /**
     * This is passed as the first argument of y1_2.a in ZaltaLiaScaffold.
     */
    override fun invoke() {
        viewModel.p()
    }
}
