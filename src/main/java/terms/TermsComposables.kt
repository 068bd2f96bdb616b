/*
 * Holds a replaceable composable lambda that by default renders TermsContent.
 */
package terms

import androidx.compose.runtime.Composable
import app.terms.TermsContent

object TermsComposables {

    var composableLambda: @Composable (() -> Unit) = {
        TermsContent()
    }
}
