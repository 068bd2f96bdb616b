/*
 * Loads conversion rules and stores them. If loading or storing throws a PatientException, it
 * stores a fixed set of six rules instead. Each step takes only the first value its flow emits,
 * and the expression yields whatever the successful update emits. Other exception types are not
 * caught and reach the caller.
 */
package app.addsteps

import app.exercise4.ConversionRule
import app.usecases.updateConversionRules
import app.usecases.updateConversionRulesWithDefaultValues
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.first

/**
 * Because the store call is inside the try, a failed update also triggers the fallback. Every
 * fallback rule has a zero intercept, so a converted value is the scaled input alone.
 */
internal suspend fun AddStepsViewModel.getConversionRules() =
    try {
      // Fetch the conversion rules.
      val rules = conversionRepository.getConversionRules().first()

      // Store the fetched rules.
      conversionRepository.updateConversionRules(rules).first()
    } catch (ex: PatientException) {
      // If we failed to get the rules, set up the default ones.
      conversionRepository
          .updateConversionRulesWithDefaultValues(
              listOf(
                  ConversionRule(
                      id = 1,
                      type = "steps-to-distance",
                      slope = 0.585f,
                      intercept = 0f),
                  ConversionRule(
                      id = 2,
                      type = "time-to-distance",
                      slope = 1.18f,
                      intercept = 0f),
                  ConversionRule(
                      id = 3,
                      type = "steps-to-time",
                      slope = 0.5f,
                      intercept = 0f),
                  ConversionRule(
                      id = 4,
                      type = "distance-to-time",
                      slope = 0.8475f,
                      intercept = 0f),
                  ConversionRule(
                      id = 5,
                      type = "distance-to-steps",
                      slope = 1.7094f,
                      intercept = 0f),
                  ConversionRule(
                      id = 6,
                      type = "time-to-steps",
                      slope = 2f,
                      intercept = 0f),
              ))
          .first()
    }
