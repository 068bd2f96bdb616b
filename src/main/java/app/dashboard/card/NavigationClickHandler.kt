/*
 * Forwards every invocation to showWeekExercises on the NavigationViewModel given at construction.
 */
package app.dashboard.card

import com.valnetro.android.patient.features.dashboard.NavigationViewModel

class NavigationClickHandler(private val model: NavigationViewModel) : () -> Unit {
    override fun invoke() {
        model.showWeekExercises()
    }
}
