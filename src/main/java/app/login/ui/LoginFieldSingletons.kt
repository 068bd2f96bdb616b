package app.login.ui

import androidx.compose.material.a5_2
import colors.ColorResources
import com.valnetro.android.patient.cyrinia.R
import composition.ComposableLambdas
import resources.StringResources
import runtime.ComposeContext

/**
 * Each field is built once when this object is first loaded; both share the same skip check and
 * mask, differing only in the label string.
 */
object LoginFieldSingletons {

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var passwordFieldContent: (ComposeContext, Int) -> Unit =
        ComposableLambdas.lambdaInstance(1768085665, false) { composer: ComposeContext, changed: Int ->
            // Nothing changed and the composer may skip: jump over this group.
            if ((changed and 0x0b) == 0x02 && composer.isSkipping()) {
                // Skipping needs bit 1 set with bits 0 and 3 clear: changed 0x02 may skip, changed
                // 0x03 or 0x0A always recomposes.
                composer.skipToEnd()
            } else {
                // Default mask 65530: only the text and the color are passed.
                a5_2.c(
                    StringResources.getString(R.string.login_password, composer), null,
                    ColorResources.getColor(R.color.blackTextDisabled, composer), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530
                )
            }
        } as (ComposeContext, Int) -> Unit

    /**
     * Mask 65530 is 0xFFFA, so only bits 0 and 2 are clear: the first and third arguments are used
     * and the rest default.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var emailFieldContent: (ComposeContext, Int) -> Unit =
        ComposableLambdas.lambdaInstance(-1505280264, false) { composer: ComposeContext, changed: Int ->
            // Nothing changed and the composer may skip: jump over this group.
            if ((changed and 0x0b) == 0x02 && composer.isSkipping()) {
                composer.skipToEnd()
            } else {
                // Default mask 65530: only the text and the color are passed.
                a5_2.c(
                    StringResources.getString(R.string.login_email_caspar_id, composer), null,
                    ColorResources.getColor(R.color.blackTextDisabled, composer), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530
                )
            }
        } as (ComposeContext, Int) -> Unit
}
