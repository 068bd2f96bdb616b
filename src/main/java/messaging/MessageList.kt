/*
 * Shows the chat as a reversed LazyColumn above the input bar and drives paging and read tracking
 * from what is on screen. On each composition it checks the visible items. While item 0 is visible
 * it may request more messages and set a read marker. When the last visible item nears the end of
 * the list, it asks the view model for previous messages.
 */
package messaging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.messaging.MessagingViewModel
import app.messaging.performNextChatMessageRequest
import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import java.time.LocalDateTime

@Composable
fun MessageList(
    messageList: List<MessagingPost>,
    viewModel: MessagingViewModel,
    navController: NavController,
    enableFullScreenCallback: () -> Unit,
) {
    // Reading this state's layoutInfo during composition makes the function run again as the
    // visible items change.
    val listState = rememberLazyListState()
    var scrollTime by remember { mutableStateOf(LocalDateTime.now()) }

    listState.layoutInfo.visibleItemsInfo.firstOrNull()?.let {
        // With reverseLayout, index 0 is drawn at the bottom edge, so this branch runs while that
        // item is on screen.
        if (it.index == 0) {
            // isLoadingPrevious must hold a value, because !! throws on null. Setting it to true
            // before the request keeps later compositions from starting another one.
            if (!viewModel.isLoadingPrevious.value!! && viewModel.canLoadMore.value == true) {
                viewModel.isLoadingPrevious.value = true
                viewModel.loadFailed.value = false
                viewModel.performNextChatMessageRequest()
            }
            // If 5 s or more have passed since scrollTime, this only restarts the clock. Between
            // 0.5 s and 5 s it stores item 0's remoteId as lastReadTime. Under 0.5 s nothing
            // happens. For example, with a mark at 0 s, compositions at 0.3 s, 0.8 s and 7 s give
            // nothing, then a marker, then a reset.
            if (LocalDateTime.now() >= scrollTime.plusNanos(5000000000)) {
                scrollTime = LocalDateTime.now()
            } else if (LocalDateTime.now() >= scrollTime.plusNanos(500000000)) {
                viewModel.lastReadTime.value = messageList[it.index].remoteId
                scrollTime = LocalDateTime.now()
            }
        }
    }
    // With 30 messages the threshold is 20, so a last visible index of 21 triggers the call. With
    // fewer than 10 messages, any visible item triggers it, and this repeats on every such
    // composition.
    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let {
        //fewer than ten items remain past the last visible one
        if (it.index > messageList.size - 10) {
            viewModel.loadPreviousMessages(false)
        }
    }
    // weight(1f) gives the list all the height left over by the input bar.
    Column(
        content = {
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                reverseLayout = true,
                content = {
                    items(count = messageList.size,
                        key = {
                            MessageIdFormatter(it, messageList[it])
                        },
                        itemContent = {
                            val message = messageList[it]
                            when (message.customType) {
                                MessageCustomType.PATIENT -> renderPatientMessageWithStatus(
                                    message = message,
                                    viewModel = viewModel
                                )
                                MessageCustomType.THERAPIST -> renderTherapistMessage(
                                    message = message,
                                )
                                // FEEDBACK posts use renderPatientMessage, the only renderer given
                                // navController and the full-screen callback. Other types render
                                // nothing.
                                MessageCustomType.FEEDBACK -> renderPatientMessage(
                                    message = message, viewModel = viewModel,
                                    navController = navController,
                                    enableFullScreenCallback = enableFullScreenCallback
                                )
                                else -> {}
                            }
                            if (it == messageList.size - 1) {
                                //trailing scroll padding
                                Spacer(
                                    modifier = Modifier
                                        .height(12.dp)
                                )
                            }
                        })
                }
            )
            MessagingInputBar(viewModel)
        }
    )

}
