/*
 * Pairs a message as it was before an upsert with the message after it, plus the kind of
 * transition, and gives the pair value equality and a compact log form.
 */
package com.sendbird.android

internal class MessageUpsertResult(
    val oldMessage: BaseMessage?,
    val newMessage: BaseMessage?,
    val type: UpsertType
) {
    override fun toString(): String {
        // This yields, for example, "[PENDING_TO_SUCCEEDED] r1[null] -> r1[42]", and a missing
        // message prints as null.
        return StringBuilder()
            .append('[').append(type).append("] ")
            .append(oldMessage?.requestId()).append('[').append(oldMessage?.messageId).append(']')
            .append(" -> ")
            .append(newMessage?.requestId()).append('[').append(newMessage?.messageId).append(']')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is MessageUpsertResult
            && oldMessage == other.oldMessage
            && newMessage == other.newMessage
            && type == other.type
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null message, so a pair with a missing side
        // still hashes.
        var result = oldMessage.hashCode()
        result = 31 * result + newMessage.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    enum class UpsertType {
        PENDING_CREATED,
        PENDING_TO_FAILED,
        PENDING_TO_SUCCEEDED,
        FAILED_TO_SUCCEEDED,
        FAILED_TO_PENDING,
        NOTHING
    }
}
