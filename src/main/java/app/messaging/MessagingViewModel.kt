package app.messaging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.MessageHandler
import app.exercise4.PainLevel
import app.usecases.ActivitiesServiceHolder
import app.usecases.ChatMessagePoster
import app.usecases.ChatServiceHolder
import app.usecases.LatestMessageReadUseCase
import app.usecases.MessagingConnectUseCase
import app.usecases.MessagingRepository
import app.usecases.PatientRecordRepository
import app.usecases.PatientSummaryRepository
import app.usecases.SendMessagingPostUseCase
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingState
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.IOException

class MessagingViewModel(
    val getJalraTroUseCase: PatientSummaryRepository,
    val getPainLevelsUseCase: PatientRecordRepository,
    val getMessagesUseCase: MessagingRepository,
    val sendMessagesUseCase: ChatMessagePoster,
    val saveMessageUseCase: ChatServiceHolder,
    val deleteMessageUseCase: SendMessagingPostUseCase,
    val messagingConnectUseCase: MessagingConnectUseCase,
    val subscribeChannelHandlerUseCase: ActivitiesServiceHolder,
    val persistLatestMessageReadUseCase: LatestMessageReadUseCase
) : ViewModel() {

    /**
     * A SupervisorJob keeps one failed request from cancelling the other requests launched on
     * scope.
     */
    val viewModelJob = SupervisorJob()
    /**
     * LiveData.value may only be set on the main thread, and every coroutine launched here sets
     * it.
     */
    val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    val messages = MutableLiveData<List<MessagingPost>>()
    val newMessageAlert = MutableLiveData<Pair<Boolean, Long>>()
    val messagesById = MutableLiveData<Map<Int, PainLevel>>()
    val lastReadTime = MutableLiveData<Long>()
    val isLoadingPrevious = MutableLiveData<Boolean>(false)
    val loadFailed = MutableLiveData<Boolean>()
    val messagingState = MutableLiveData<MessagingState>()
    val canLoadMore = MutableLiveData<Boolean>(true)
    val isRetrying = MutableLiveData<Boolean?>(false)
    val inputText = MutableLiveData<String>()
    val isSending = MutableLiveData(false)
    val isLoadingPainLevels = MutableLiveData(false)
    /** false while the feedback video is shown full screen (the host hides its bars). */
    val showBars = MutableLiveData(true)
    /** true: the fragment shows the generic error snackbar. */
    val uiEvents = MutableLiveData<Boolean>()

    var canLoadNext = true
    var hasPreviousPages = true
    var isAwaitingFirstPage = true


    override fun onCleared() {
        // Cancels every request still running on scope once the ViewModel is cleared.
        viewModelJob.cancel()
    }

    fun isConnected(): Boolean = messagingConnectUseCase.isMessagingConnected

    fun loadPreviousMessages(initial: Boolean) {
        // The flag starts as false, so the non-null assertion holds. A running load blocks another
        // one. An initial load ignores hasPreviousPages; later pages stop once it is false.
        if (!isLoadingPrevious.value!! && (initial || hasPreviousPages)) {
            if (initial) {
                hasPreviousPages = true
                // Cleared first so the first page is appended to an empty list instead of to stale
                // messages.
                messages.value = emptyList()
            }

            isLoadingPrevious.value = true
            loadFailed.value = false
            scope.launch {
                try {
                    getMessagesUseCase.getMessagesByFlag(initial).collect(PreviousMessagesCollector(initial, this@MessagingViewModel))

                } catch (e: SendBirdException) {
                    e.printStackTrace()
                    loadFailed.value = true

                } catch (e: IOException) {
                    e.printStackTrace()
                    loadFailed.value = true
                }
                // Reached after success or after either caught failure, so the next load can
                // start.
                isLoadingPrevious.value = false
            }
        }
    }

    fun subscribeToChannel() {
        val messageHandler = MessageHandler(
                sink = { message ->
                    newMessageAlert.value = Pair(true, message.remoteId)
                    messages.value.takeIf { messages.value != null }?.let {
                        val newList = ArrayList<MessagingPost>()
                        newList.add(message)
                        newList.addAll(it)
                        messages.value = newList
                    }
                },
                mapper = subscribeChannelHandlerUseCase.service.messagingService
        )

        // Registers the handler with the SendBird SDK under a fixed id
        SendBird.addChannelHandler("android_channel_handler", messageHandler)

    }

    fun updateMessageStatus(localId: Long, createdAt: Long, status: MessagingPost.MessageSentStatus){
        // Changes the matching post in place and sets no new list on messages. Does nothing if
        // messages is null or no localId matches.
        val updatedMessages = messages.value?: return
        val matchMessage = updatedMessages.firstOrNull { localId == it.localId }
        matchMessage?.apply {
            this.createdAt = createdAt
            this.status = status
        }
    }

    fun notifyIfUnread(messagingPost: MessagingPost) {
        val lastTime = persistLatestMessageReadUseCase.latestMessageRead
        // A stored value of 0 means nothing has been recorded as read, so no alert is raised.
        if(lastTime !=0L && lastTime < messagingPost.remoteId)
            newMessageAlert.value = Pair(true, messagingPost.remoteId)
    }
}
