package app.teldetec

import android.content.Context
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.sdk.logger.Logger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.data.DataType

/** A live epoch listener was registered: it is kept by type, so it can be removed later. */
class RegistrationSuccessListener<T>(private val type: DataType, private val listener: re.b_2) : gf.e_2<T> {
    override fun f(result: T) {
        GFitClient.listenerMap[type] = listener
        Logger.info(GFitSession::class.java.simpleName, "${type.a}::Listener registered")
    }
}

/**
 * A live epoch listener could not be registered: the type may be tried again; revoked access
 * revokes the connector's permissions.
 */
class RegistrationFailureListener(private val type: DataType, private val context: Context) : gf.d_2 {
    override fun c(e: Exception) {
        GFitSession.registeredTypes.remove(type)
        Logger.error(GFitSession::class.java.simpleName, "${type.a}::Listener registration failed", e)
        if ((e as? ApiException)?.statusCode == GFitClient.GFitStatusCode.USER_ACCESS_REVOKED.code) GFitClient.revokePermissions(context)
    }
}
