/*
 * Holds doneCheckContent, which is DoneCheckLambda passed through k_2.y with a fixed key and cast
 * to its three-argument function type.
 */
package app.education3

import dl.q_2
import f.k_2
import i0.g_2
import r.e_2

object DoneCheckComposables {

    val doneCheckContent = k_2.y(-513616801, false, DoneCheckLambda) as q_2<e_2, g_2, Int, Unit>
}
