/*
 * Holds a survey repository resolved from Koin on first access.
 */
package app.usecases

import app.patient.repositories.SurveyRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinInjectedHolder : KoinComponent {
    val service by inject<SurveyRepository>()
}
