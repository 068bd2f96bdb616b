/*
 * Exposes the highlight, play-button and preview lambdas, each passed through k_2.y with its own
 * fixed key and cast to its function type. highlightContent and highlightPreviewContent draw the
 * same output.
 */
package app.education3

import dl.q_2
import f.k_2
import i0.g_2
import r.e_2
import w.t0_2

object VideoHighlightComposables {

    val highlightContent = k_2.y(1670615865, false, HighlightBarLambda) as q_2<e_2, g_2, Int, Unit>

    /**
     * playButtonContent takes a t0_2 first argument instead of e_2, matching PlayButtonLambda's
     * signature.
     */
    val playButtonContent = k_2.y(1654618952, false, PlayButtonLambda) as q_2<t0_2, g_2, Int, Unit>

    val highlightPreviewContent = k_2.y(1843029946, false, HighlightPreviewLambda) as q_2<e_2, g_2, Int, Unit>
}
