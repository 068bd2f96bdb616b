/*
 * Holds the latest education display data as observable state.
 */
package app.education

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class EducationStateHolder : ViewModel() {
    val educationState = MutableLiveData<EducationDisplayData>()
}
