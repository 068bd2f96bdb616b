/*
 * Emits the three header elements tagged with the layout ids that DashboardCardConstraintSet
 * positions, so their placement applies inside a ConstraintLayout using that set.
 */
package app.dashboard.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R

import java.util.Locale

/**
 * Represents the header of [DashboardCard] by providing the top decorative line, icon, and title
 */
@Composable
internal fun DashboardCardHeader(cardType: DashboardCardType) {
    // A 4dp grey bar whose id "topLine" anchors the icon and the count below it.
    Divider(
        modifier = Modifier.Companion
            .layoutId("topLine"),
        color = colorResource(R.color.grey_500),
        thickness = 4.dp
    )
    // The !! throws a NullPointerException if activeIcons has no entry for this card type.
    Image(
        painter = painterResource(id = activeIcons[cardType]!!),
        contentDescription = null, // decorative
        modifier = Modifier.Companion
            .layoutId("icon")
            .padding(16.dp)
    )
    // Locale.ROOT keeps the uppercasing the same under any device locale. The !! throws if titles
    // lacks this card type.
    Text(
        text = stringResource(titles[cardType]!!).uppercase(Locale.ROOT),
        modifier = Modifier.Companion
            .layoutId("title")
            .padding(16.dp),
        color = colorResource(R.color.blackTextMedium),
        style = MaterialTheme.typography.body1
    )
}
