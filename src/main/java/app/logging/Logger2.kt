/*
 * A logger that merges its own attributes and tags into every call and hands the entry to a single
 * LogHandler. The Builder picks that handler from its flags: a Datadog handler over a persistence
 * writer, a service handler, the two combined, or t_2() when no flag applies or no writer is
 * available. The extension functions at the end fix the level (ERROR, INFO or WARN) and delegate
 * to logMessage or logRaw.
 */
package app.logging

import actions.ResumeExerciseAction
import android.util.Log
import androidx.compose.ui.platform.t_2
import logs.LogsConfig
import handlers.CombinedLogHandler
import handlers.DatadogLogHandler
import handlers.LogHandler
import handlers.ServiceLogHandler
import datadog.DatadogConfig
import app.datadog.internallog.InternalLoggerFeature
import sampling.RateSampler
import sdk.GlobalContext
import sdk.NullAttribute
import features.FeatureHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class Logger2(private val core: LogHandler) {

	/**
	 * Values here are never null, because ConcurrentHashMap rejects nulls; putAttribute stores
	 * NullAttribute instead.
	 */
	private val attributes = ConcurrentHashMap<String, Any>()
	private val tags = CopyOnWriteArraySet<String>()

	fun addAttribute(key: String, value: String) {
		putAttribute(key, value)
	}

	/**
	 * Stored as one "key:value" string, so adding the same pair twice leaves a single entry in the
	 * set.
	 */
	fun addTag(key: String, value: String) {
		tags.add("$key:$value")
	}

	/**
	 * Always logs at Log.ERROR with no explicit timestamp; the logError extension goes through
	 * here.
	 */
	fun logMessage(message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
		logRaw(android.util.Log.ERROR, message, throwable, attributes, null)
	}

	fun logRaw(
		level: Int,
		message: String,
		throwable: Throwable?,
		attributes: Map<String, Any?>,
		timestamp: Long?,
	) {

		// Copy of the logger's attributes, extended by the call's attributes
		val mergedAttrs =
			LinkedHashMap<String, Any?>().apply {
				putAll(this@Logger2.attributes)
				// Call attributes are added second, so they win on a duplicate key: a logger
				// holding "a"=1 and a call passing "a"=2 sends "a"=2. Null values from the call
				// are allowed in this map.
				putAll(attributes)
			}

		core.log(
			level,
			message,
			throwable,
			mergedAttrs,
			tags,
			timestamp)

	}

	fun putAttribute(key: String, value: Any?) {
		attributes[key] = value ?: NullAttribute
	}

	/**
	 * Only variantName has a setter, so every other flag keeps its default. With logsEnabled true
	 * and tracingEnabled false, build() takes the logsEnabled branch and returns createHandler()'s
	 * result.
	 */
	class Builder {
		private var logsEnabled = true
		private var rumEnabled = true
		private var tracingEnabled = false
		private var userTrackingEnabled = true
		private var serviceName: String = DatadogConfig.serviceName
		private var samplingRate: Float = 1f
		private var variantName: String = DatadogConfig.variantName
		private var useCustomEndpoint: Boolean = false
		private var useAltCore: Boolean = false

		fun build(): Logger2 {
			val system: LogHandler =
				when {
					// The combined case must be tested before the single-flag cases, or it could
					// never be reached.
					logsEnabled && tracingEnabled ->
						CombinedLogHandler(
							createHandler(),
							ServiceLogHandler(serviceName, true))

					logsEnabled -> createHandler()
					tracingEnabled ->
						ServiceLogHandler(
							serviceName,
							true)

					else -> t_2()
				}
			return Logger2(system)
		}

		fun createHandler(): LogHandler {
			// If either branch yields a null writer, this returns t_2() instead of a Datadog
			// handler.
			val writer =
				when {
					// When it is not initialized, the alternate core returns null without logging;
					// the default core logs a setup error first.
					useAltCore -> InternalLoggerFeature.feature.run {
						if (isInitialized()) persistence.getWriter() else null
					}

					else -> FeatureHolder.feature.run {
						if (isInitialized()) persistence.getWriter() else {
							GlobalContext.logger.logError(
								"Datadog has not been initialized.\n" +
										"Please add the following code in your application's onCreate() method:\n" +
										"val credentials = Credentials(\"<CLIENT_TOKEN>\", \"<ENVIRONMENT>\", \"<VARIANT>\", \"<APPLICATION_ID>\")\n" +
										"Datadog.initialize(context, credentials, configuration, trackingConsent);")
							null
						}
					}
				}
					?: return t_2()

			val config =
				when  {
					// The alternate core uses a fixed service name and "prod" environment in place
					// of the builder's serviceName and DatadogConfig.envName.
					useAltCore -> LogsConfig(
						serviceName = "dd-sdk-android",
						variant = variantName,
						endpointUrl = if (useCustomEndpoint) DatadogConfig.networkInfoProvider else null,
						loggerName = ResumeExerciseAction(),
						rumApplicationId = DatadogConfig.clockProvider,
						clientToken = DatadogConfig.clientToken,
						envName = "prod",
						source = DatadogConfig.source)

					else ->
						LogsConfig(
							serviceName = serviceName,
							variant = variantName,
							endpointUrl = if (useCustomEndpoint) DatadogConfig.networkInfoProvider else null,
							loggerName = DatadogConfig.logDataFormat,
							rumApplicationId = DatadogConfig.clockProvider,
							clientToken = DatadogConfig.clientToken,
							envName = DatadogConfig.envName,
							source = DatadogConfig.source)
				}

			// samplingRate stays at its 1f default, since the builder has no setter for it.
			val randomSampler = RateSampler(samplingRate)

			return DatadogLogHandler(
				config,
				writer,
				rumEnabled,
				userTrackingEnabled,
				randomSampler)
		}

		/**
		 * Returns the builder so that calls can be chained before build().
		 */
		fun setVariantName(variantName: String) = apply { this.variantName = variantName }
	}
}


/**
 * Log a message at the ERROR level.
 *
 * @param throwable Throwable that gets passed to the logger that will be used as a Throwable.
 * @param info Set of attributes that will be used as a Map<String,Any>.
 */
fun Logger2.logError(
	message: String,
	throwable: Throwable? = null,
	info: Map<String, Any?> = emptyMap()) {
	logMessage(
		message,
		throwable,
		info)
}


/**
 * Log a message at the INFO level.
 */
fun Logger2.logInfo(message: String, throwable: Throwable? = null, info: Map<String, Any?> = emptyMap()) {
	logRaw(
		Log.INFO,
		message,
		throwable,
		info,
		null
	)
}

/**
 * Log a message at the WARNING level.
 */
fun Logger2.logWarn(message: String, throwable: Throwable? = null, info: Map<String, Any?> = emptyMap()) {
	logRaw(
		Log.WARN,
		message,
		throwable,
		info,
		null
	)
}
