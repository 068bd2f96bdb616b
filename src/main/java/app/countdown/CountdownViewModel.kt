/*
 * Holds the state that a CountdownTicker writes into: the current timer, LiveData for the seconds
 * left, the quit and finished events, and the latest tick time.
 */
package app.countdown

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CountdownViewModel : ViewModel() {

    var timer: CountDownTimer? = null

    val isRunning = MutableLiveData<Boolean>()
    val secondsRemaining = MutableLiveData<Int>()
    val quitEvent = MutableLiveData<Boolean>()
    val finishedEvent = MutableLiveData<Boolean>()
    val tick = ElapsedTime()
}
