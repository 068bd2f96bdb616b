package app.education

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t_2

/**
 * Being a ViewModel, this state survives configuration changes that recreate the fragment.
 */
class EducationStateHolder : ViewModel() {
    val educationState = t_2<EducationDisplayData>()
}
