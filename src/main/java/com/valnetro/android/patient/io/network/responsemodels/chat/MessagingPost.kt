/*
 * Models one chat post for display, with local and remote ids, text, creation time, optional
 * sender and metadata, and a message kind. Equality and hashing are written by hand over the
 * constructor fields only. This leaves the send status, a Compose snapshot value, outside the
 * post's identity, so a post keeps matching itself while its status changes.
 */
package com.valnetro.android.patient.io.network.responsemodels.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class MessagingPost(
    val localId: Long,
    val remoteId: Long,
    val message: String,
    var createdAt: Long,
    val sender: String?,
    val metaData: MessagingPostMetaData?,
    val customType: MessageCustomType
) {
    init {
        if (customType !== MessageCustomType.PATIENT &&
            customType !== MessageCustomType.THERAPIST &&
            customType !== MessageCustomType.FEEDBACK
        ) {
            throw IllegalArgumentException("Wrong message type")
        }
    }

    /**
     * Kept out of equals and hashCode, so a post's send status can change without changing its
     * identity. Snapshot state, so a bubble on screen shows the change (updateMessageStatus sets it
     * in place).
     */
    var status: MessageSentStatus by mutableStateOf(MessageSentStatus.Sent)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagingPost) return false

        if (localId != other.localId) return false
        if (remoteId != other.remoteId) return false
        if (message != other.message) return false
        // createdAt is a var yet part of equals and hashCode, so it must not change while the post
        // is a key in a hashed set or map.
        if (createdAt != other.createdAt) return false
        if (sender != other.sender) return false
        if (metaData != other.metaData) return false
        if (customType != other.customType) return false
        return true
    }

    /**
     * Combines the same fields as equals, in the same order, using the usual multiply-by-31
     * scheme. A null sender or metadata adds 0, so equal posts always hash alike.
     */
    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + remoteId.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + customType.hashCode()
        return result
    }

    /**
     * Send progress held in status; each new post starts as Sent.
     */
    enum class MessageSentStatus {
        Loading,
        Sent,
        Error
    }
}
