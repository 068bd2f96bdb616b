package app.education3

import androidx.compose.material.m2_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.unit.LayoutDirection
import app.exercise4.Education
import com.google.android.gms.internal.fitness.d2_2
import dl.p_2
import dl.q_2
import el.k_2
import i0.g_2
import tk.l_2
import u0.j_2
import w.m_2
import w.n0_2

fun EducationScaffold(education: Education, composer: g_2, changed: Int) {
    val groupComposer = composer.o(-1868583771)
    val topBar = object : k_2(2), p_2<g_2, Int, l_2> {
        override fun n0(composerTopBar: g_2, topBarChanged: Int): l_2 {
            if ((topBarChanged and 0xb) != 2 || !composerTopBar.r()) {
                // Always passes 8, so EducationContent's restart blocks pass 9 (8 or 1).
                EducationContent(education, composerTopBar, 8)
            } else {
                composerTopBar.z()
            }
            return l_2.a
        }
    }
    val content = object : k_2(3), q_2<n0_2, g_2, Int, l_2> {
        override fun E(padding: n0_2, composerContent: g_2, contentChanged: Int): l_2 {
            // 0x51 masks bits 0, 4 and 6. Only exactly 16 with r() true goes to z(); any other
            // value runs the body.
            if ((contentChanged and 0x51) != 16 || !composerContent.r()) {
                composerContent.e(-483455358)
                val modifierCompanion = j_2.a_2.a
                val measurePolicy = m_2.a(w.c_2.d, u0.a_2.a_3.m, composerContent, 0)
                composerContent.e(-1323940314)
                val density: d2.b_2 = composerContent.u(o0_2.e_5)
                val layoutDirection: LayoutDirection = composerContent.u(o0_2.k_3)
                val viewConfiguration: g2_2 = composerContent.u(o0_2.o_2)
                val nodeFactory = n1.a_2.a_3.b_4
                val materializer = n_2.b(modifierCompanion)
                // The throw ends the call even if wg.a_2.r() returns normally.
                if (composerContent.v() !is i0.d_2) {
                    wg.a_2.r()
                    throw NullPointerException()
                }
                composerContent.q()
                if (composerContent.l()) {
                    composerContent.s(nodeFactory)
                } else {
                    composerContent.F()
                }
                composerContent.t()
                d2_2.a(composerContent, measurePolicy, n1.a_2.a_3.e_5)
                d2_2.a(composerContent, density, n1.a_2.a_3.d_4)
                d2_2.a(composerContent, layoutDirection, n1.a_2.a_3.f)
                val skippableUpdate = f.h_2.b(composerContent, viewConfiguration, n1.a_2.a_3.g, composerContent)
                (materializer as p0.b_2).E(skippableUpdate, composerContent, 0)
                composerContent.e(2058660585)
                composerContent.e(-1163856341)
                // EducationVideo is emitted before EducationDetail, so swapping the two calls
                // swaps their order.
                EducationVideo(education, androidx.compose.ui.text.q_2.b, composerContent, 56)
                EducationDetail(education, composerContent, 8)
                // Four e() calls open above, and these four L() calls, with M() between them,
                // follow. Keep the counts equal when adding or removing either side.
                composerContent.L()
                composerContent.L()
                composerContent.M()
                composerContent.L()
                composerContent.L()
            } else {
                composerContent.z()
            }
            return l_2.a
        }
    }
    m2_2.a(
        null, null, f.k_2.x(groupComposer, 1185646634, true, topBar) as p_2<g_2, Int, l_2>, null, null, null,
        0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
        f.k_2.x(groupComposer, 1764150755, true, content) as q_2<n0_2, g_2, Int, l_2>,
        groupComposer, 384, 12582912, 131067
    )
    groupComposer.x()?.a(object : k_2(2), p_2<g_2, Int, l_2> {
        override fun n0(restartComposer: g_2, restartChanged: Int): l_2 {
            // Same restart pattern: the outer changed or 1, so a call with changed 8 restarts with
            // 9.
            EducationScaffold(education, restartComposer, changed or 1)
            return l_2.a
        }
    })
}
