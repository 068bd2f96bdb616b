package app.chat

import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.SendBird

class MessageHandler(
  private val sink: (MessagingPost) -> Unit,
  private val mapper: MessageMapper
) : SendBird.f_2() {

    /**
     * The channel is not used; each message is mapped and handed to the sink.
     */
    override fun a(baseChannel: BaseChannel, baseMessage: BaseMessage) {
        sink(mapper.toMessagingPost(baseMessage))
    }
}
