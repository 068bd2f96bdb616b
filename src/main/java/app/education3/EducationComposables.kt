/*
 * Holds buttonLabelContent, which is ButtonLabelLambda passed through k_2.y with a fixed key and
 * cast to a two-argument function type.
 */
package app.education3

import dl.p_2
import f.k_2
import i0.g_2

object EducationComposables {

    val buttonLabelContent = k_2.y(1730499435, false, ButtonLabelLambda) as p_2<g_2, Int, Unit>
}
