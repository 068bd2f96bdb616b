package app.zaltalia

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

internal class SyncAction(
    val viewModel: NavHostController,
) :
    Lambda<Unit>(0), Function0<Unit> {
    /**
     * This is passed as the first argument of y1_2.a in ZaltaLiaScaffold.
     */
    override fun invoke() {
        viewModel.popBackStack()
    }
}
