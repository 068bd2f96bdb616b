/*
 * Builds a LazyColumn item key by joining remoteId and localId with a bar, so 42 and 7 give
 * "42|7"; the index is ignored.
 */
package messaging

import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost

object MessageIdFormatter : Function2<Int, MessagingPost, String> {
    override fun invoke(index: Int, message: MessagingPost): String {
        return String.format("%d|%d", message.remoteId, message.localId)
    }
}
