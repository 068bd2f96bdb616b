package app.messaging

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the Chat tab in a test the way the main screen hosts it: the fragment shares the activity's
 * MessagingViewModel, which the host subscribes to the chat channel.
 */
class ChatHostActivity : FragmentActivity() {
    val messagingViewModel: MessagingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        supportFragmentManager.beginTransaction().add(CONTAINER, MessagingFragment()).commitNow()
        messagingViewModel.subscribeToChannel()
    }

    companion object {
        const val CONTAINER = 0x0c4a7
    }
}
