/*
 * Gson model of the chat push payload, mapping its snake_case keys onto fields; @Keep keeps the
 * class through code shrinking, since Gson fills it by reflection.
 */
package com.valnetro.android.patient.features.dashboard.messaging.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendBirdPNPayload(
	@SerializedName("custom_type") val customType: String,
	@SerializedName("message_id") val messageId: Long,
	@SerializedName("message") val message: String,
	@SerializedName("sender") val sender: Sender
) {
	fun printIt(): String {
		return "$customType - $messageId - $message - ${sender.name}"
	}
}
