package app.chat.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A chat message kept on the device. Inserting it returns the generated id, which MessagingRepository
 * uses as the post's localId; createdAt is the creation time in epoch milliseconds.
 */
@Entity(tableName = "chat_messages")
data class ChatMessageEntity(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val content: String,
        val customType: String,
        val createdAt: Long = System.currentTimeMillis()
)
