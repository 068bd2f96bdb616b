/*
 * A clock whose wall time comes from source's a() response, or from the fallback clock when that
 * is null; elapsed time always comes from the fallback.
 */
package app.clock

import com.lyft.kronos.internal.ntp.g_2
import time.Clock
import time.ClockResponse
import time.FallbackClock

class NtpClock(
	private val source: g_2,
	private val fallbackClock: FallbackClock) : Clock {

	fun currentResponse(): ClockResponse =
		source.a() ?: ClockResponse(fallbackClock.currentTimeMillis(), null)

	override fun elapsedRealtime(): Long {
		return fallbackClock.elapsedRealtime()
	}

	override fun currentTimeMillis(): Long {
		val response = currentResponse()

		return response.timestamp
	}
}
