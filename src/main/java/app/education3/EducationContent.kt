package app.education3

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.y1_2
import androidx.compose.ui.platform.y_2
import app.exercise4.Education
import com.valnetro.android.patient.cyrinia.R
import dl.p_2
import el.k_2
import i0.g_2
import tk.l_2
import w1.m_2

fun EducationContent(education: Education, composer: g_2, changed: Int) {
    val groupComposer = composer.o(-465882483)
    // Throws ClassCastException when the provided value is not an Activity.
    val activity = groupComposer.u(y_2.b_4) as Activity

    // Nothing is drawn in landscape orientation
    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // The restart uses the outer changed, not restartChanged. With changed 8 it passes 9 (8 or
        // 1).
        groupComposer.x()?.a(object : k_2(2), p_2<g_2, Int, l_2> {
            override fun n0(restartComposer: g_2, restartChanged: Int): l_2 {
                EducationContent(education, restartComposer, changed or 1)
                return l_2.a
            }
        })
        return
    }

    val backgroundColor = ea.e_2.j(R.color.white, groupComposer)
    val title = object : k_2(2), p_2<g_2, Int, l_2> {
        override fun n0(composerTitle: g_2, titleChanged: Int): l_2 {
            if ((titleChanged and 0xb) != 2 || !composerTitle.r()) {
                a5_2.c(
                    education.title, null, 0L, 0L, null, m_2.d, null, 0L, null, null, 0L, 0, false, 0, null,
                    composerTitle.u(e5_2.a_5).f, composerTitle, 196608, 0, 32734
                )
            } else {
                composerTitle.z()
            }
            return l_2.a
        }
    }
    // The icon finishes the host activity directly through ActivityFinishAction.
    val navigationIcon = object : k_2(2), p_2<g_2, Int, l_2> {
        override fun n0(composerIcon: g_2, iconChanged: Int): l_2 {
            if ((iconChanged and 0xb) != 2 || !composerIcon.r()) {
                y1_2.a(
                    ActivityFinishAction(activity),
                    null,
                    false,
                    null,
                    EducationComposables.buttonLabelContent,
                    composerIcon,
                    24576,
                    14
                )
            } else {
                composerIcon.z()
            }
            return l_2.a
        }
    }
    androidx.compose.material.l_2.b(
        f.k_2.x(groupComposer, -1715956919, true, title) as p_2<g_2, Int, l_2>,
        null,
        f.k_2.x(groupComposer, -1145685113, true, navigationIcon) as p_2<g_2, Int, l_2>,
        null,
        backgroundColor,
        0L,
        0.0f,
        groupComposer,
        390,
        106
    )
    // Registered only when x() returns non-null; otherwise no restart block is set up.
    groupComposer.x()?.a(object : k_2(2), p_2<g_2, Int, l_2> {
        override fun n0(restartComposer: g_2, restartChanged: Int): l_2 {
            EducationContent(education, restartComposer, changed or 1)
            return l_2.a
        }
    })
}
