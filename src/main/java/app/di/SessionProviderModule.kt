/*
 * Koin definition producing a TherapyExerciseRepository; scope and parameters go unused, and each
 * invocation constructs a separate repository instance.
 */
package app.di

import app.patient.repositories.TherapyExerciseRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionProviderModule : Function2<Scope, ParametersHolder, TherapyExerciseRepository> {
  override fun invoke(
    p1: Scope,
    p2: ParametersHolder
  ): TherapyExerciseRepository = TherapyExerciseRepository()
}
