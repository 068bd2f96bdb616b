/*
 * Pairs one exercise with how many of its entries are completed, out of the total.
 */
package app.exercises

import app.exercise4.Exercise

data class ExerciseDisplayData(val exercise: Exercise, val completed: Int, val total: Int)
