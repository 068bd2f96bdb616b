/*
 * Builds one shared logger in a companion object, then attaches device attributes and flavor and
 * build-type tags to it when the companion initializes. Property initializers run before the init
 * block, so the logger already exists when attributes are added.
 */
package app.di

import android.os.Build
import app.logging.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class LoggerConfig {
    companion object {
        val logger = Logger.Builder().apply {
            variantName = "wl_maplewood_logger"
            serviceName = "example-android-app"
            useCustomEndpoint = true

            tracingEnabled = true
            logsEnabled = true
            rumEnabled = true
        }.build()
        init {
            val device = JsonObject()

            //add global attributes to logger

            val supportedABIs = JsonArray()
            // Device reads are wrapped in runCatching. If one fails midway, whatever was already
            // added is still attached below.
            runCatching {
                device.addProperty("api", Build.VERSION.SDK_INT)
                device.addProperty("brand", Build.BRAND)
                device.addProperty("manufacturer", Build.MANUFACTURER)
                device.addProperty("model", Build.MODEL)

                Build.SUPPORTED_ABIS.forEach {
                    // A null ABI entry is stored as JSON null, so the array keeps one slot per
                    // reported ABI.
                    supportedABIs.add(it?.let(::JsonPrimitive) ?: JsonNull.INSTANCE)
                }
            }
            logger.putAttribute("device", device)
            logger.putAttribute("supported_abis", supportedABIs)

            //add global tags to logger
            logger.addTag("flavor", "wl_maplewood")
            logger.addTag("build_type", "release")
        }
    }
}
