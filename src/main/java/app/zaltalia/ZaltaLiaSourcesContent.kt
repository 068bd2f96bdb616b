package app.zaltalia

import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity
import kotlin.jvm.internal.Lambda

internal class ZaltaLiaSourcesContent(
    val activity: ZaltaLiaSourcesActivity
) :
    Lambda(2), Function2<i0.g_2, Int, Unit> {
    override fun invoke(composer: i0.g_2, changed: Int) {
        // The body runs unless (changed and 0b1011) equals 0b0010 and composer.r() returns true;
        // in that case only composer.z() runs.
        if ((changed and 0b1011 != 0b0010 || !composer.r())) {
            val viewModel: v3.v_2 = me.a_2.B(arrayOf(), composer)
            y5.c_2.a(
                f.k_2.x(composer, 509476599, true, { c: i0.g_2, i: Int ->
                    if ((i and 0b1011 != 0b0010 || !c.r())) {
                        // The inner lambda applies the same test to its own i, so it decides
                        // independently of the outer check.
                        x3.q_2.a(
                            viewModel,
                            "sourcesList",
                            null,
                            null,
                            SportsNavGraph(
                                activity,
                                viewModel,
                            ),
                            c,
                            56,
                            0b1100,
                        )
                    } else {
                        c.z()
                    }
                }),
                composer,
                0b0110,
            )
        } else {
            composer.z()
        }
    }
}
