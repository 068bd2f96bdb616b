/*
 * Supplies the therapy exercise repository from Koin, resolving it on first access only and
 * sharing that instance across threads.
 */
package education.detail

import app.patient.repositories.TherapyExerciseRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class EducationDetailKoinComponent : KoinComponent {

    override fun getKoin(): Koin {
        return super.getKoin()
    }

    val repository: TherapyExerciseRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }
}
