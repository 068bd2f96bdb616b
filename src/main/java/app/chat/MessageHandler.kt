/*
 * Forwards each message this channel handler receives to the sink, converted with the mapper's
 * toMessagingPost extension; the channel argument is ignored.
 */
package app.chat

import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.SendBird

class MessageHandler(
  private val sink: (MessagingPost) -> Unit,
  private val mapper: CasparMessaging
) : SendBird.ChannelHandler() {

    override fun onMessageReceived(baseChannel: BaseChannel, baseMessage: BaseMessage) {
        sink(with(mapper) { baseMessage.toMessagingPost() })
    }
}
