/*
 * Supplies the title for the country field. It picks the string resource from whether a country
 * has been chosen yet, so the label follows the shared country state each time this runs.
 */
package app.myprofile

import androidx.compose.material.a5_2
import androidx.compose.ui.text.s_2
import app.exercise4.Country
import i0.g_2
import i0.u0_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class CountryTitleContent(
    private val countryState: u0_2<Country?>
) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {
    override fun invoke(p1: g_2, p2: Int) {
        // The body runs when p2 masked with 11 is anything but 2, or when p1.r() is false. For
        // example, p2 = 3 gives 3 and 11 = 3, so it renders; p2 = 2 leaves the choice to p1.r().
        if ((p2 and 11) != 2 || !p1.r()) {
            // A null country selects more_country_selection_title, and any chosen country selects
            // my_profile_country.
            val resource = if (countryState.value == null) {
                com.valnetro.android.patient.cyrinia.R.string.more_country_selection_title
            } else {
                com.valnetro.android.patient.cyrinia.R.string.my_profile_country
            }

            val stringRes = a2.g_2.S(resource, p1)
            a5_2.c(
                stringRes,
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
                p1,
                0,
                0,
                32766
            )
        } else {
            p1.z()
        }
    }

}
