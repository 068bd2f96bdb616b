/*
 * Hands the success background color, a c0.g_2.a(4) shape and a 0.1f border in the topline color,
 * together with SuccessCardComposables.cardContent, to f.k_2.o.
 */
package app.dashboard.card

import com.valnetro.android.patient.cyrinia.R

fun RenderBackground(composer: i0.g_2, changed: Int) {
    val restartComposer = composer.o(1600916186)
    if (changed == 0 && restartComposer.r()) {
        restartComposer.z()
    } else {
        val backgroundColor = ea.e_2.j(R.color.dashboardCardSuccessBackground, restartComposer)
        val shape = c0.g_2.a(4)
        val border = me.a_2.a(0.1f, ea.e_2.j(R.color.dashboardCardTopline, restartComposer))
        f.k_2.o(
            null,
            shape,
            backgroundColor,
            0L,
            border,
            0f,
            SuccessCardComposables.cardContent,
            restartComposer,
            1572864,
            41
        )
    }

    // The scope lambda re-runs RenderBackground with bit 1 set, e.g. changed 0 becomes 1, so the
    // re-run never takes the skip branch.
    val scope = restartComposer.x()
    scope?.a { scopeComposer: i0.g_2, _: Int ->
        RenderBackground(scopeComposer, changed or 1)
    }
}
