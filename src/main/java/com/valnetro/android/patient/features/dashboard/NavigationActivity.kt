package com.valnetro.android.patient.features.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import app.connectivity.ConnectivityLiveData
import app.messaging.MessagingViewModel
import app.messaging.PeekNewMessageCoroutine
import base.ActivityContext
import com.google.android.material.snackbar.Snackbar
import com.sendbird.android.r0_2
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.dashboard.NavigationViewModel.NavigationFragmentTag
import com.valnetro.android.patient.features.dashboard.NavigationViewModel.NavigationStack
import com.valnetro.android.patient.features.myclinicintro.MyRentaNiaActivity
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import databinding.ActivityNavigationBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: the bottom navigation (Today, Week, Chat, More) over the fragments that
 * NavigationViewModel says are open. Each tab keeps its fragment while another one shows; the
 * fragments' classes come from res/navigation/dashboard_navigation.
 */
class NavigationActivity : ActivityContext() {

    var binding: ActivityNavigationBinding? = null

    val navigationViewModel: NavigationViewModel by viewModel()
    val messagingViewModel: MessagingViewModel by viewModel()
    private val connectivityLiveData: ConnectivityLiveData by inject()

    /** The no-internet bar while offline. */
    var snackbar: Snackbar? = null

    private val destinations: NavGraph by lazy {
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(FragmentNavigator(this, supportFragmentManager, R.id.navigationFragmentContainer))
        NavInflater(this, provider).inflate(R.navigation.dashboard_navigation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNavigationBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        // Selecting a tab, or the shown one again, goes through the view model.
        binding.navigationBottomNavView.setOnItemSelectedListener { item ->
            navigationViewModel.navigateTo(tagOf(item.itemId))
            true
        }
        onBackPressedDispatcher.addCallback(this) {
            // Back leaves the app only from Today with nothing above it.
            if (!navigationViewModel.popBackStack()) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }

        navigationViewModel.navigationStateLiveData.observe(this) { showNavigationState(it) }

        // EventDispatcher kind 1: the no-internet bar while offline.
        connectivityLiveData.observe(this) { connection ->
            when (connection.status) {
                ConnectivityStatus.AVAILABLE -> snackbar?.dismiss()
                ConnectivityStatus.UNAVAILABLE -> snackbar = r0_2.y(findViewById<View>(android.R.id.content)!!)
                else -> {}
            }
        }

        // ResultCallback (NavigationActivity branch): a new message badges the Chat tab; the event
        // is then posted again as handled.
        messagingViewModel.newMessageAlert.observe(this) { event ->
            if (event.first) {
                val badge = binding.navigationBottomNavView.getOrCreateBadge(R.id.messagingFragment)
                badge.isVisible = true
                badge.backgroundColor = getColor(R.color.badgeColor)
                messagingViewModel.newMessageAlert.value = Pair(false, event.second)
            }
        }
        // ActionCallback kind 1: once the newest message has been seen on the Chat tab, the badge
        // goes and the highest message id is stored as read (the stored id only grows).
        messagingViewModel.lastReadTime.observe(this) { id ->
            val posts = messagingViewModel.messages.value
            val lastMessageId = posts?.firstOrNull()?.remoteId ?: -1
            if (id != null && id == lastMessageId &&
                navigationViewModel.navigationStateLiveData.value?.currentFragment == NavigationFragmentTag.Messaging
            ) {
                binding.navigationBottomNavView.getOrCreateBadge(R.id.messagingFragment).isVisible = false
                val latestId = messagingViewModel.messages.value?.maxOfOrNull { it.remoteId } ?: -1
                val readUseCase = messagingViewModel.persistLatestMessageReadUseCase
                if (latestId > readUseCase.latestMessageRead) {
                    readUseCase.chatServiceLazy.value.chatSession.value.prefs.edit()
                        .putLong("LATEST_MESSAGE_READ", latestId).apply()
                }
            }
        }
        // DispatchCallback kind 4: the chat hides the bottom bar while it asks for the whole screen.
        messagingViewModel.showBars.observe(this) { show ->
            binding.navigationBottomNavView.visibility = if (show) View.VISIBLE else View.GONE
        }
        // ObserverAdapter DASHBOARD_DISPLAY_BETTER_IN: the clinic's intro, once.
        navigationViewModel.displayBetterIn.observe(this) { displayBetterIn ->
            if (displayBetterIn) {
                startActivity(Intent(this, MyRentaNiaActivity::class.java))
                navigationViewModel.displayBetterIn.value = false
            }
        }

        // The main screen listens to the chat channel, so a therapist's message badges the Chat tab
        // (and reaches the chat when it shows); one that came while the app was closed badges it now.
        messagingViewModel.subscribeToChannel()
        messagingViewModel.scope.launch { PeekNewMessageCoroutine(messagingViewModel).invokeSuspend() }

        if (savedInstanceState == null) {
            // A chat notification opens the app at the chat.
            navigationViewModel.navigateTo(
                if (intent.getStringExtra(CHAT_SOURCE) != null) NavigationFragmentTag.Messaging else NavigationFragmentTag.Today
            )
            navigationViewModel.checkBetterIn()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Shows the current fragment and hides the others; fragments no longer open are removed. The
     * tab the current fragment belongs to is the selected one.
     */
    private fun showNavigationState(state: NavigationStack) {
        val open = state.firstLevelFragments + state.upperLevelFragments.map { it.tag }
        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            val tag = NavigationFragmentTag.values().firstOrNull { it.value == fragment.tag } ?: continue
            when {
                tag !in open -> transaction.remove(fragment)
                tag != state.currentFragment -> transaction.hide(fragment)
            }
        }
        val current = supportFragmentManager.findFragmentByTag(state.currentFragment.value)
        if (current == null) {
            transaction.add(R.id.navigationFragmentContainer, fragmentOf(state.currentFragment), state.currentFragment.value)
        } else {
            transaction.show(current)
        }
        transaction.commitNow()

        val tab = state.upperLevelFragments.firstOrNull { it.tag == state.currentFragment }?.firstLevelTag ?: state.currentFragment
        binding?.navigationBottomNavView?.menu?.findItem(destinationOf(tab))?.isChecked = true
        navigationViewModel.badgeCountLiveData.value = destinationOf(state.currentFragment)
    }

    private fun fragmentOf(tag: NavigationFragmentTag): Fragment {
        val destination = destinations.findNode(destinationOf(tag)) as FragmentNavigator.Destination
        // A tab whose screen is not in this build shows empty rather than closing the app.
        return try {
            supportFragmentManager.fragmentFactory.instantiate(classLoader, destination.className)
        } catch (missing: Fragment.InstantiationException) {
            Fragment()
        }
    }

    private fun destinationOf(tag: NavigationFragmentTag) = when (tag) {
        NavigationFragmentTag.Today -> R.id.todayFragment
        NavigationFragmentTag.Week -> R.id.weekFragment
        NavigationFragmentTag.Messaging -> R.id.messagingFragment
        NavigationFragmentTag.More -> R.id.moreFragment
        NavigationFragmentTag.WeekEducation -> R.id.weekEducationFragment
        NavigationFragmentTag.WeekExercises -> R.id.weekExercisesFragment
    }

    private fun tagOf(itemId: Int) = when (itemId) {
        R.id.weekFragment -> NavigationFragmentTag.Week
        R.id.messagingFragment -> NavigationFragmentTag.Messaging
        R.id.moreFragment -> NavigationFragmentTag.More
        else -> NavigationFragmentTag.Today
    }

    companion object {
        private const val CHAT_SOURCE =
            "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_source"
    }
}
