/*
 * Passes its constructor arguments to the LogEvent base writer, using "internal-logs" as the
 * storage name and sharing one executor and internal logger with the storage it builds.
 */
package app.datadog.internallog

import android.content.Context
import com.datadog.android.log.model.LogEvent
import java.util.concurrent.ExecutorService

internal class InternalLogWriter(
    consentProvider: p9.a_2,
    context: Context,
    executorService: ExecutorService,
    internalLogger: y9.a_2
) : n9.e_2<LogEvent>(
    m9.d_2(consentProvider, context, "internal-logs", executorService, internalLogger),
    executorService,
    ba.b_2(null, 1),
    k9.g_2.h,
    internalLogger
)
