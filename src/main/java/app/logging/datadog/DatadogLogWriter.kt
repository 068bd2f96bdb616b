/*
 * Sets up the log feature for LogEvent records by passing LogFeatureBase a file writer for the
 * "logs" location, a batch writer that runs events through the given mapper with default batch
 * settings, default configuration, and the global context. The same executor goes to both the file
 * writer and the base class. The consent provider reaches only the file writer.
 */
package app.logging.datadog

import android.content.Context
import com.datadog.android.log.model.LogEvent
import java.util.concurrent.ExecutorService
import app.logging.Logger2
import app.logging.batch.BatchWriter
import app.logging.batch.EventMapper
import app.logging.config.ConfigurationDefaults
import app.logging.consent.ConsentProvider
import app.logging.context.GlobalContext
import app.logging.files.LogFileWriter
import app.logging.mapping.BatchSettings
import app.logging.mapping.LogEventMapperWrapper
import app.logging.persistence.LogFeatureBase

/**
 * Declares no members of its own; all behaviour comes from LogFeatureBase with these arguments.
 */
internal class DatadogLogWriter(
        consentProvider: ConsentProvider,
        context: Context,
        service: ExecutorService,
        internalLogger: Logger2,
        logEventMapper: EventMapper<LogEvent>

        ) : LogFeatureBase<LogEvent>(
        LogFileWriter(
                consentProvider,
                context,
                "logs",
               service ,
                internalLogger
        ) , service,
        BatchWriter(
                LogEventMapperWrapper(logEventMapper),
                BatchSettings()
        ),
        ConfigurationDefaults.DEFAULT,
        GlobalContext
)
