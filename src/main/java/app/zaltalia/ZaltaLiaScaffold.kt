package app.zaltalia

import androidx.compose.material.y1_2
import kotlin.jvm.internal.Lambda

internal class ZaltaLiaScaffold(
    val viewModel: v3.v_2,
) :
    Lambda<Unit>(2), Function2<i0.g_2, Int, Unit> {
    override fun invoke(composer: i0.g_2, changed: Int) {
        if ((changed and 0b1011 != 0b0010 || !composer.r())) {
            // A new SyncAction is built on every run. The button content is the shared
            // ZaltaLiaComposableSingletons value.
            val it: Function0<Unit> = SyncAction(viewModel)

            y1_2.a(
                it,
                null,
                false,
                null,
                ZaltaLiaComposableSingletons.buttonContent,
                composer,
                0b110000000000000,
                0b1110,
            )
        } else {
            composer.z()
        }
    }
}
