/*
 * Creates one guideline via scope.b(0.5f) and four string-id references, then attaches a
 * constraint lambda to each.
 */
package app.education2

import g2.s_2

class EducationCardConstraintSet : (s_2) -> Unit {

    override fun invoke(scope: s_2) {
        val guideline: g2.j_2.c_2 = scope.b(0.5f)
        val thumbnail: g2.h_2 = scope.f("thumbnail")
        val check: g2.h_2 = scope.f("check")
        val duration: g2.h_2 = scope.f("duration")
        val title: g2.h_2 = scope.f("title")
        scope.e(thumbnail, ThumbnailConstraints(guideline))
        scope.e(check, CheckConstraints.INSTANCE)
        scope.e(duration, DurationConstraints(guideline))
        // The title lambda receives the duration reference, so duration must already be created at
        // this point.
        scope.e(title, TitleConstraints(duration, guideline))
    }

    companion object {
        @JvmField
        val INSTANCE = EducationCardConstraintSet()
    }
}
