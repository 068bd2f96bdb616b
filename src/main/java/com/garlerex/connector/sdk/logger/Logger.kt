package com.garlerex.connector.sdk.logger

import android.util.Log

/**
 * The connector's log, to Logcat under the caller's tag. Callers use two sets of names: the short
 * ones (d/e/g/i/m/n/h: e and n for information, i for warnings, d/g/m/h for errors) and the long
 * ones (debug, verbose, info, warn, error, exception ...). The Int some callers pass is ignored.
 */
object Logger {
    @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, error: Throwable? = null, flags: Int = 0) = write(Log.INFO, tag, msg, error)
    @JvmStatic fun n(tag: String?, msg: String?) = write(Log.INFO, tag, msg, null)
    @JvmStatic @JvmOverloads fun i(tag: String?, msg: String?, error: Throwable? = null, flags: Int = 0) = write(Log.WARN, tag, msg, error)
    @JvmStatic fun d(tag: String?, msg: String?, error: Throwable?) = write(Log.ERROR, tag, msg, error)
    @JvmStatic fun g(tag: String?, msg: String?, error: Throwable?) = write(Log.ERROR, tag, msg, error)
    @JvmStatic fun m(tag: String?, msg: String?, error: Throwable?) = write(Log.ERROR, tag, msg, error)
    @JvmStatic fun h(tag: String?, error: Throwable?) = write(Log.ERROR, tag, error?.message, error)

    @JvmStatic fun log(msg: String?) = write(Log.DEBUG, "GarlerexConnector", msg, null)
    @JvmStatic fun debug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun debug(tag: String?, msg: String?, error: Throwable?, flags: Int) = write(Log.DEBUG, tag, msg, error)
    @JvmStatic fun verbose(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg, null)
    @JvmStatic fun verbose(tag: String?, msg: String?, error: Throwable?, flags: Int) = write(Log.VERBOSE, tag, msg, error)
    @JvmStatic @JvmOverloads fun info(tag: String?, msg: String?, error: Throwable? = null, flags: Int = 0) = write(Log.INFO, tag, msg, error)
    @JvmStatic @JvmOverloads fun logInfo(tag: String?, msg: String?, error: Throwable? = null, flags: Int = 0) = write(Log.INFO, tag, msg, error)
    @JvmStatic @JvmOverloads fun warn(tag: String?, msg: String?, error: Throwable? = null, flags: Int = 0) = write(Log.WARN, tag, msg, error)
    @JvmStatic fun warning(tag: String?, msg: String?) = write(Log.WARN, tag, msg, null)
    @JvmStatic fun error(tag: String?, error: Throwable?) = write(Log.ERROR, tag, error?.message, error)
    @JvmStatic fun error(tag: String?, msg: String?, error: Throwable?) = write(Log.ERROR, tag, msg, error)
    @JvmStatic fun exception(tag: String?, error: Throwable?) = write(Log.ERROR, tag, error?.message, error)
    @JvmStatic fun logException(tag: String?, error: Throwable?) = write(Log.ERROR, tag, error?.message, error)
    @JvmStatic fun logException(tag: String?, msg: String?, error: Throwable?) = write(Log.ERROR, tag, msg, error)

    /** Counters of the obfuscator's opaque predicates in the parser. */
    @JvmField var flowCounter: Int = 0
    @JvmField var flowState: Int = 0

    /** The object whose class names the parser's messages; none set. */
    @JvmField var tagSource: Any? = null

    @JvmStatic fun log(priority: Int, tag: String?, msg: String?, error: Throwable?) = write(priority, tag, msg, error)
    @JvmStatic fun logMessage(tag: String?, msg: String?, error: Throwable?, flags: Int) = write(Log.INFO, tag, msg, error)

    /** The build's string decoder (hidden strings): the tree keeps no table, so it gives the input. */
    @JvmStatic fun resolveString(key: Int, table: IntArray?, unused: String?, encoded: String): String = encoded

    private fun write(priority: Int, tag: String?, msg: String?, error: Throwable?) {
        val text = listOfNotNull(msg, error?.let(Log::getStackTraceString)).joinToString("\n")
        Log.println(priority, tag ?: "GarlerexConnector", text)
    }
}
