/*
 * Navigation content tied to one Activity: when its body runs it hands y1_2.a a callback that
 * finishes that activity, together with the shared profileIconLambda, and otherwise it skips like
 * the lambdas in ProfileComposables.
 */
package app.myprofile

import android.app.Activity
import androidx.compose.material.y1_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ProfileTopBarContent(
    private val activity: Activity
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0xb) != 2
            || !composer.skipping) {
            y1_2.a(
                { activity.finish() },
                null,
                false,
                null,
                ProfileComposables.profileIconLambda,
                composer,
                24576,
                14
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
