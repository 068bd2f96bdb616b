/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package app.week

import androidx.lifecycle.ViewModel

class WeekViewModelStore : ViewModel()
