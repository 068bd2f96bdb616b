package app.zaltalia

import android.os.SystemClock
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.network.CoreNetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserRunner(
    private val repository: kj.a_2
) {
    suspend operator fun invoke(): List<sj.b_2>? = withContext(Dispatchers.IO) {
        val user: List<sj.b_2>? = try {
            val credentials = lj.a_2(repository.a)
            val userId = credentials.d()
            val secret = credentials.e()
            val accessToken = credentials.f()

            CoreNetworkClient(repository.a).d(userId, secret, accessToken)
        } catch (e: NoCredentialsException) {
            val tag = kj.a_2::class.java.simpleName
            val elapsedRealtime = SystemClock.elapsedRealtime()
            kj.a_2.c("", 1 - elapsedRealtime.compareTo(0L)).intern()
            Logger.m(tag, e.message, e)
            null
        }
        // Updates the connector's static counter.
        kj.a_2.i = (kj.a_2.j + 57) % 128

        user
    }
}
