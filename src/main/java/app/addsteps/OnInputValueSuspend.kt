package app.addsteps

import com.valnetro.android.patient.features.addsteps.AddStepsInputType
import kotlin.math.roundToLong

/**
 * Example: Minutes "10" with a time-to-steps slope of 2 gives 600 s × 2 = 1200 steps. Kilometers
 * "2" with slope 1.7094 gives 3418.8, which rounds to 3419.
 */
internal fun AddStepsViewModel.onInputValueSuspend(
    inputType: AddStepsInputType,
    value: String,
) {
  // The input value is converted with every rule whose source is the input type.
  // For applying the source value, we multiply by the slope and add the intercept.

  // The intermediate result
  val results = mutableListOf<Pair<AddStepsInputType, Long>>()

  // Go through all the conversions available, and check if they use this source input type.
  defaultConversionRules.forEach {
    // Rule types look like "steps-to-distance"; both sides are looked up as input types.
    val sources = it.type.split("-to-").map { v -> inputTypesByName[v] }

    // if the rule doesn't apply to the source (inputType), check next index of transforms
    if (sources[0] != inputType) {
      // This skips the rule without parsing, so a non-numeric value only throws when some rule
      // matches.
      return@forEach
    }

    // skip rules whose target is not a known input type
    val targetSource = sources[1]
    // Names missing from inputTypesByName map to null.
    if (targetSource == null) {
      return@forEach
    }

    // since it's all textual, we need to parse the value; an empty input counts as zero.
    val parsed = value.ifEmpty { "0" }.toLong()
    // before applying the slope and intercept, minutes are converted to seconds and
    // kilometers to meters.
    val normalized =
        when (inputType) {
          // Slopes and intercepts are defined on seconds and meters, so input is scaled up first.
          AddStepsInputType.Minutes -> 60L * parsed
          AddStepsInputType.Kilometers -> 1000L * parsed
          else -> parsed
        }

    // apply the slope and intercept of the rule
    val afterSlopeAndIntercept = (normalized * it.slope) + it.intercept

    // The result is scaled back to the target's display unit before rounding.
    val targetValue =
        when (targetSource) {
          // convert seconds back to minutes
          AddStepsInputType.Minutes -> afterSlopeAndIntercept / 60f
          // convert meters back to kilometers
          AddStepsInputType.Kilometers -> afterSlopeAndIntercept / 1000f
          else -> afterSlopeAndIntercept
        }

    // the value of the transformation has been applied, store it.
    val afterRounding = targetValue.roundToLong()

    // Several rules with the same target add several entries.
    results.add(targetSource to afterRounding)
    // stepCount changes only through a rule that targets steps. If more than one matches, the last
    // one wins.
    if (targetSource == AddStepsInputType.Steps) {
      stepCount = afterRounding
    }
  }

  // update the UI
  conversionRulesState.value = results
}
