/*
 * Holds survey UI state: a surveyDisabled flag that starts false, and a VisitedUsersStore fetched
 * from Koin on first use.
 */
package app.dashboard.today

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage.VisitedUsersStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SurveyStateViewModel: ViewModel(), KoinComponent {

    val surveyDisabled = MutableLiveData<Boolean>(false)
    val settingsHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<VisitedUsersStore>() }
}
