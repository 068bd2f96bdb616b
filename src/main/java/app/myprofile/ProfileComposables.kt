/*
 * Holds the profile screen's reusable composable lambdas: a title, a back icon, a save label that
 * takes a TopAppBarScope, and six field labels for email, phone number, street, street number, zip
 * code and city. Each body resolves a localized string or color through the composer while it
 * runs, then passes it with fixed arguments to the helper it calls. They all share one skip rule:
 * when the changed flags show nothing relevant changed and the composer is skipping, they call
 * skipToGroupEnd and emit nothing new. ProfileTopBarContent passes profileIconLambda on as an
 * argument.
 */
package app.myprofile

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.z1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.s_2
import colors.ColorResources
import com.valnetro.android.patient.cyrinia.R
import globals.AppGlobals
import layout.TopAppBarScope
import strings.StringResources
import vectors.DateParser
import w1.m_2

/**
 * As a Kotlin object its vals are initialized once, on first access, so every caller shares the
 * same lambda instances across recompositions.
 */
object ProfileComposables {
    /**
     * Title lambda; the cast at its end exposes the instance as a plain (Composer, Int) -> Unit so
     * callers can pass it or call it directly.
     */
    val profileTitleLambda = composableLambdaInstance(1490787363, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // The string is looked up on each run of the body because the lookup needs the
            // composer.
            val string = StringResources.stringResource(R.string.more_my_profile, composer)
            // Passes the title string first and m_2.d where the field labels pass null. It also
            // passes the f member of the value consumed for e5_2.a_5, where the save label takes g
            // instead.
            a5_2.c(
                string,
                null,
                0L,
                0L,
                null,
                m_2.d,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                composer.consume(e5_2.a_5).f,
                composer,
                196608,
                0,
                32734
            )
        } else {
            // Reached only when changed and 0xb equals 2 and the composer is skipping: changed = 2
            // gives 2 and the previous output is kept, while changed = 0 gives 0 and the title is
            // emitted again.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Icon lambda, handed to y1_2.a by ProfileTopBarContent.
     */
    val profileIconLambda = composableLambdaInstance(-917643839, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // The drawable comes from DateParser.backIcon on the shared AppGlobals.INSTANCE. The
            // color is the same buttonsColor resource the save label uses, so both items follow
            // any change to that resource.
            z1_2.b(
                DateParser.backIcon(AppGlobals.INSTANCE),
                "",
                null,
                ColorResources.colorResource(
                    R.color.buttonsColor,
                    composer
                ),
                composer,
                48,
                4
            )
        } else {
            // Same skip rule as the title: nothing is emitted when changed and 0xb is 2 during a
            // skipping pass.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Takes a TopAppBarScope as its first parameter, which the body never reads, so its type is
     * (TopAppBarScope, Composer, Int) -> Unit and it cannot be used where the two-parameter
     * lambdas are expected.
     */
    val saveButtonLambda =
        composableLambdaInstance(495581814, false) { _: TopAppBarScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // The skip test masks with 0x51 and compares with 16: changed = 16 gives 16, and
                // while skipping the text is left as is; changed = 17 gives 17 and the label is
                // drawn again.
                composer.skipToGroupEnd()
            } else {
                // uppercase() without a locale uses the invariant locale, so the casing does not
                // follow language-specific rules such as the Turkish dotted i. The call also
                // passes the buttonsColor color and the g member of the consumed e5_2.a_5 value.
                a5_2.c(
                    StringResources.stringResource(R.string.my_profile_save, composer).uppercase(),
                    null,
                    ColorResources.colorResource(R.color.buttonsColor, composer),
                    0L,
                    null,
                    m_2.d,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    composer.consume(e5_2.a_5).g,
                    composer,
                    196608,
                    0,
                    32730
                )
            }
        } as (TopAppBarScope, Composer, Int) -> Unit

    /**
     * First of six field label lambdas that differ only in the string resource they read; none of
     * them passes m_2.d or consumes e5_2.a_5.
     */
    val emailLabelLambda = composableLambdaInstance(-1085835143, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            // This is written as the negation of the title's test but takes the same branches: it
            // skips only when changed and 0xb is 2 and the composer is skipping.
            composer.skipToGroupEnd()
        } else {
            // A new s_2 value with the same fixed arguments is built on every run of the body,
            // instead of one taken from the composer.
            a5_2.c(
                StringResources.stringResource(R.string.my_profile_email, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                s_2(
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262143
                ),
                composer,
                0,
                0,
                32766
            )
        }
    } as (Composer, Int) -> Unit

    /**
     * Phone number label; same body as emailLabelLambda except for the my_profile_phone_number
     * string.
     */
    val phoneLabelLambda = composableLambdaInstance(-991190942, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            a5_2.c(
                StringResources.stringResource(R.string.my_profile_phone_number, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                s_2(
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262143
                ),
                composer,
                0,
                0,
                32766
            )
        }
    } as (Composer, Int) -> Unit

    /**
     * Street label, reading my_profile_street; otherwise identical to the other field labels.
     */
    val streetLabelLambda = composableLambdaInstance(-2040562943, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            a5_2.c(
                StringResources.stringResource(R.string.my_profile_street, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                s_2(
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262143
                ),
                composer,
                0,
                0,
                32766
            )
        }
    } as (Composer, Int) -> Unit

    /**
     * Street number label, reading my_profile_street_number; a change to the shared arguments must
     * be copied into all six label lambdas.
     */
    val streetNumberLabelLambda = composableLambdaInstance(-923061378, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            a5_2.c(
                StringResources.stringResource(R.string.my_profile_street_number, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                s_2(
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262143
                ),
                composer,
                0,
                0,
                32766
            )
        }
    } as (Composer, Int) -> Unit

    /**
     * Zip code label, reading my_profile_zip_code.
     */
    val zipCodeLabelLambda = composableLambdaInstance(22185319, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            a5_2.c(
                StringResources.stringResource(R.string.my_profile_zip_code, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                s_2(
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262143
                ),
                composer,
                0,
                0,
                32766
            )
        }
    } as (Composer, Int) -> Unit

    /**
     * City label, reading my_profile_city; last of the six field labels.
     */
    val cityLabelLambda = composableLambdaInstance(1205032352, false) {
        composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            a5_2.c(
                StringResources.stringResource(R.string.my_profile_city, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                s_2(
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    262143
                ),
                composer,
                0,
                0,
                32766
            )
        }
    } as (Composer, Int) -> Unit
}
