/*
 * Renders one dashboard card as a surface with rounded corners, white fill and a thin grey border,
 * whose content is a constraint layout around DashboardCardContent for the given card type. The
 * function runs in a restart group that compares cardType, so it is skipped when the type is
 * unchanged and re-run through the scope update at the end. Inside the surface, a Long state and a
 * Measurer feed the constraint measure policy, and the Measurer's forced scale factor picks
 * between a scaled Box wrapper and a plain layout.
 */
package app.dashboard.card

import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.EditableJSONLayout
import androidx.constraintlayout.compose.LayoutInformationReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import applier.ApplierErrors
import borders.BorderStrokeDefaults
import boxlayout.BoxLayoutUpdates
import colors.ColorResources
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import compose.ComposeHelpers
import measurement.MeasurerFactory
import modifiers.ModifierUtils
import scopes.BoxScopes
import state.StateFactories

fun renderDashboardCard(cardType: DashboardCardType, composer: Composer, changed: Int) {
    val restartGroup = composer.startRestartGroup(-270878078)
    var dirty = changed
    // Bits masked by 14 carry the caller's knowledge of cardType; when all are zero the group
    // compares cardType itself, e.g. changed 0 with an equal type gives dirty 2, which skips,
    // while a new type gives 4, which runs.
    if ((changed and 14) == 0) {
        dirty = (if (restartGroup.changed(cardType)) 4 else 2) or changed
    }
    if ((dirty and 11) == 2 && restartGroup.skipping) {
        restartGroup.skipToGroupEnd()
    } else {
        val surfaceColor = ColorResources.colorResource(R.color.white, restartGroup)
        // The Int overload of RoundedCornerShape sizes the corners as 4 percent, and the border is
        // given width 0.1 in grey_500.
        ComposeHelpers.surface(null,
            RoundedCornerShape(4),
            surfaceColor,
            0L,
            BorderStrokeDefaults.borderStroke(0.1f,
                ColorResources.colorResource(R.color.grey_500, restartGroup)),
            0.0f,
            ComposeHelpers.composableLambda(restartGroup, 676691173, true) { composer1: Composer, i: Int ->
                if ((i and 11) == 2 && composer1.skipping) {
                    composer1.skipToGroupEnd()
                } else {
                    val constraintFlow = ConstraintSet(DashboardCardConstraints.constraints)
                    val modifier = w.y0_2.n(Modifier, 0.0f, 110.0f, 0.0f, 0.0f, 13)
                    // Wraps DashboardCardContent for the current cardType as a composable lambda;
                    // both branches below hand it to a content wrapper rather than calling it
                    // directly.
                    val contentFlowLambda = ComposeHelpers.composableLambda(composer1, -2065645217, true,
                        DashboardCardContent(cardType))
                    // Expanded ConstraintLayout: a scaled Box when a forced scale factor is set
                    composer1.startReplaceableGroup(-270262526)
                    ComposeHelpers.tween(0, 0, null, 7)
                    composer1.startReplaceableGroup(-270260735)
                    composer1.startReplaceableGroup(-3687241)
                    // The slot is read and, only when it holds Composer.Empty, a new mutable state
                    // starting at 0L is created; the same pattern yields the Measurer next.
                    var constraintState = composer1.rememberedValue()
                    if (constraintState === Composer.Empty) {
                        constraintState = StateFactories.mutableState(0L, null, 2, null, composer1)
                    }
                    composer1.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    val constraintStateMutable = constraintState as MutableState<Long>
                    composer1.startReplaceableGroup(-3687241)
                    var constraintStateRemembered = composer1.rememberedValue()
                    if (constraintStateRemembered === Composer.Empty) {
                        constraintStateRemembered = MeasurerFactory.create(composer1)
                    }
                    composer1.endReplaceableGroup()
                    val constraintStateInternal = constraintStateRemembered as Measurer
                    // The measure policy is built from the Long state, the constraint set and the
                    // Measurer, so all three must exist before this call.
                    val layoutPolicy = rememberConstraintLayoutMeasurePolicy(257,
                        constraintStateMutable,
                        constraintFlow,
                        constraintStateInternal,
                        composer1,
                        4144)
                    // Only an editable JSON constraint set gets the same Long state as its update
                    // flag; other constraint sets skip this step.
                    if (constraintFlow is EditableJSONLayout) {
                        constraintFlow.setUpdateFlag(constraintStateMutable)
                    }
                    // The constraint set registers as the Measurer's layout information receiver
                    // only if it implements that interface; otherwise null is passed.
                    constraintStateInternal.addLayoutInformationReceiver(
                        if (constraintFlow is LayoutInformationReceiver) constraintFlow else null)
                    val forcedScaleFactor = constraintStateInternal.forcedScaleFactor
                    // NaN means no forced scale; since NaN compares unequal to everything, isNaN
                    // is the only test that tells the two cases apart.
                    if (!forcedScaleFactor.isNaN()) {
                        composer1.startReplaceableGroup(-270260121)
                        // The scale goes on the inner layout's modifier, while the surrounding Box
                        // node is materialized from a plain Modifier.
                        val scaledModifier = ModifierUtils.scale(modifier, constraintStateInternal.forcedScaleFactor)
                        composer1.startReplaceableGroup(-1990474327)
                        // Box content is aligned to TopStart and minimum constraints are not
                        // passed on to children.
                        val boxMeasurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer1, 0)
                        composer1.startReplaceableGroup(1376089335)
                        val density = composer1.consume(LocalDensity)
                        val layoutDirection = composer1.consume(LocalLayoutDirection)
                        val factory = ComposeUiNode.Constructor
                        val materializer = materializerOf(Modifier)
                        if (composer1.applier !is Applier<*>) {
                            ApplierErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        composer1.startReusableNode()
                        if (composer1.inserting) {
                            composer1.createNode(factory)
                        } else {
                            composer1.useNode()
                        }
                        composer1.disableReusing()
                        d2_2.a(composer1, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                        d2_2.a(composer1, density, ComposeUiNode.SetDensity)
                        val updater = BoxLayoutUpdates.finish(composer1, layoutDirection,
                            ComposeUiNode.SetLayoutDirection, composer1)
                        materializer.invoke(updater, composer1, 0)
                        composer1.startReplaceableGroup(2058660585)
                        composer1.startReplaceableGroup(-1253629305)
                        val boxScope = BoxScopes.instance
                        // The scaled layout uses SemanticsApplier and ContentWrapperAlt, both
                        // built on the same Measurer the measure policy uses.
                        @Suppress("UNCHECKED_CAST")
                        MultiMeasureLayout(scaledModifier.semantics(properties = SemanticsApplier(constraintStateInternal)),
                            ComposeHelpers.composableLambda(composer1, -819901215, true,
                                ContentWrapperAlt(constraintStateInternal, contentFlowLambda, 1572912))
                                    as Function2<Composer, Int, Unit>,
                            layoutPolicy,
                            composer1,
                            48,
                            0)
                        // Debug bounds are drawn in the Box scope after the layout, given the same
                        // forced scale factor.
                        constraintStateInternal.drawDebugBounds(boxScope,
                            forcedScaleFactor,
                            composer1,
                            518)
                        // Groups close in reverse of their opening: the two content groups, then
                        // the node, then groups 1376089335, -1990474327 and -270260121.
                        composer1.endReplaceableGroup()
                        composer1.endReplaceableGroup()
                        composer1.endNode()
                        composer1.endReplaceableGroup()
                        composer1.endReplaceableGroup()
                        composer1.endReplaceableGroup()
                    } else {
                        composer1.startReplaceableGroup(-270259531)
                        // Without a forced scale the layout is placed directly with the unscaled
                        // modifier, MeasurerSemantics and ContentWrapper, inside group -270259531.
                        @Suppress("UNCHECKED_CAST")
                        MultiMeasureLayout(modifier.semantics(properties = MeasurerSemantics(constraintStateInternal)),
                            ComposeHelpers.composableLambda(composer1, -819901739, true,
                                ContentWrapper(constraintStateInternal, contentFlowLambda, 1572912))
                                    as Function2<Composer, Int, Unit>,
                            layoutPolicy,
                            composer1,
                            48,
                            0)
                        composer1.endReplaceableGroup()
                    }
                    // These two ends close groups -270260735 and -270262526, which were opened
                    // before the remembered values, for both branches.
                    composer1.endReplaceableGroup()
                    composer1.endReplaceableGroup()
                }
            },
            restartGroup,
            1572864,
            41)
    }
    // endRestartGroup gives null when there is nothing to restart; otherwise the registered lambda
    // re-runs this function with the same cardType and the original changed flags with bit 1 set,
    // forcing the call.
    val endRestartGroup = restartGroup.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { nextComposer, _ ->
            renderDashboardCard(cardType, nextComposer, changed or 1)
        }
    }
}
