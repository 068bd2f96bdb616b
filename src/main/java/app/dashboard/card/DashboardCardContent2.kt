/*
 * Draws one dashboard card body from a card type and a progress state: a tagged top divider, the
 * type's icon and upper-cased title, a tinted forward arrow, and a count badge. Icon and title
 * resource ids come from DashboardCardResources maps indexed by card type, and the badge text
 * comes from cardState's current value. The badge column's layout node is created or reused by
 * hand, so its group starts, node setup and closing LayoutGroups.end must keep the order shown.
 */
package app.dashboard.card

import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.appcompat.widget.p_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilterHelper
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import applier.ApplierErrors
import colors.ColorResources
import app.dashboard.today.TherapyPlanProgressData
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import compose.ComposeHelpers
import compose.LayoutGroups
import compose.LayoutUpdates
import modifiers.ModifierTags
import modifiers.ModifierUtils
import strings.StringResources
import java.util.Locale
import kotlin.jvm.internal.Lambda

class DashboardCardContent2(
    val cardType: DashboardCardType,
    val cardState: State<TherapyPlanProgressData?>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole card body when the changed bits masked with 11 equal exactly 2 and the
        // composer allows skipping, so nothing below is emitted again.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier = Modifier
        val topLineModifier = ModifierTags.testTag(modifier, "topLine")
        val topLineColor = ColorResources.colorResource(R.color.dashboardCardTopline, composer)
        val cornerRadius = 4.0f
        // The single 4.0 value is both the divider thickness and the badge's bottom-start corner
        // radius in dp, so changing cornerRadius moves both.
        val thickness = cornerRadius
        Divider(topLineModifier, topLineColor, thickness, 0.0f, composer, 390, 8)
        // The !! makes every card type a required key in activeIcons; a missing entry throws after
        // the divider has already been emitted.
        val iconRes = DashboardCardResources.activeIcons[cardType]!!
        val painter = ComposeHelpers.painterResource(iconRes, composer, 0)
        val iconModifier = ModifierTags.testTag(modifier, "icon")
        val spacing = 16.0f
        Image(painter, null, ModifierUtils.sizeIn(iconModifier, spacing), null, null, 0.0f, null, composer, 440, 120)
        val titleRes = DashboardCardResources.titles[cardType]!!
        // The titles map has the same required-key rule, and upper-casing with Locale.ROOT gives
        // the same text on every device locale, e.g. an "i" never becomes a dotted capital under a
        // Turkish locale.
        val title = StringResources.stringResource(titleRes, composer).uppercase(Locale.ROOT)
        val typography = LocalTypography
        val titleStyle = composer.consume(typography).i
        Text(title,
            ModifierUtils.sizeIn(ModifierTags.testTag(modifier, "title"), spacing),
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
            titleStyle,
            composer,
            48,
            0,
            0x7ffc)
        val arrowPainter = ComposeHelpers.painterResource(R.drawable.ic_arrow_forward, composer, 0)
        val smallSpacing = 8.0f
        val arrowModifier = ModifierUtils.sizeIn(ModifierTags.testTag(modifier, "arrowIcon"), smallSpacing, spacing)
        val arrowTint = ColorResources.colorResource(R.color.buttonsColor, composer)
        // android.graphics.BlendModeColorFilter exists only from API 29, so older devices build a
        // PorterDuffColorFilter from the tint converted to an ARGB int.
        val arrowColorFilter = if (Build.VERSION.SDK_INT >= 29) {
            BlendModeColorFilterHelper.BlendModeColorFilter(arrowTint, 5)
        } else {
            PorterDuffColorFilter(StringResources.toArgb(arrowTint), p_2.H(5))
        }
        Image(arrowPainter, null, arrowModifier, null, null, 0.0f, ColorFilter(arrowColorFilter), composer, 440, 56)
        val badgeSize = 30.0f
        // The badge modifier chains the "count" test tag, two calls given the 30 badge size, and a
        // background in the dashboardUncompletedCount color whose shape rounds only the
        // bottom-start corner.
        val countModifier = ModifierUtils.background(
            w.y0_2.h(w.y0_2.n(ModifierTags.testTag(modifier, "count"), badgeSize, 0.0f, 0.0f, 0.0f, 14), badgeSize),
            ColorResources.colorResource(R.color.dashboardUncompletedCount, composer),
            RoundedCornerShape(bottomStart = cornerRadius.dp))
        val verticalArrangement = Arrangement.f
        val horizontalAlignment = Alignment.n
        // Column holding the count text, with its layout node set up by hand
        composer.startReplaceableGroup(-483455358)
        val layoutPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 54)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val factory = ComposeUiNode.Constructor
        val materializer = materializerOf(countModifier)
        if (composer.applier !is Applier<*>) {
            ApplierErrors.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        // On first insertion a new node is made through the ComposeUiNode constructor; on
        // recomposition the existing node at this position is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        // Properties are set only after the node exists; LayoutUpdates.finish returns the updater
        // the materializer uses to apply countModifier.
        d2_2.a(composer, layoutPolicy, ComposeUiNode.SetMeasurePolicy)
        d2_2.a(composer, density, ComposeUiNode.SetDensity)
        d2_2.a(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
        val updater = LayoutUpdates.finish(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer)
        materializer.invoke(updater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        // Reading cardState.value during composition subscribes this scope to the state, so a new
        // progress value recomposes the badge text.
        val progress = cardState.value
        // A null progress gives an empty badge; step cards always show empty text, and the other
        // types show one progress field, e.g. TrainingWeek with uncompletedExercisesWeek of 2
        // shows "2". The when is used as a value, so a new card type needs its own branch here.
        val countText = if (progress == null) {
            ""
        } else {
            when (cardType) {
                DashboardCardType.StepsToday -> ""
                DashboardCardType.StepsWeek -> ""
                DashboardCardType.TrainingToday -> progress.uncompletedExercisesToday
                DashboardCardType.TrainingWeek -> progress.uncompletedExercisesWeek
                DashboardCardType.Education -> progress.education
            }.toString()
        }
        val countTextModifier = ModifierUtils.sizeInWithDefaults(modifier, smallSpacing, 0.0f, 2)
        val countStyle = composer.consume(typography).i
        val fontFamily = FontFamily.c
        Text(countText,
            countTextModifier,
            0L,
            0L,
            null,
            FontWeight.h,
            fontFamily,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            countStyle,
            composer,
            196656,
            0,
            0x7f9c)
        // Comes after the count Text so that text is emitted inside the column node and groups
        // opened above.
        LayoutGroups.end(composer)
    }
}
