/*
 * Resolves ActivityItemResultsService from Koin on first access to lazyRepository, then reuses
 * that instance.
 */
package app.usecases

import app.patient.repositories.ActivityItemResultsService
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ActivityRepositoryHolder: KoinComponent {

    val lazyRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ActivityItemResultsService>() }

}
