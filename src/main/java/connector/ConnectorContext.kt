package connector

import android.content.Context
import android.content.SharedPreferences

/**
 * The application context the connector keeps its preferences in; set by the first connector or
 * store made.
 */
object ConnectorContext {
    @JvmStatic
    lateinit var context: Context

    fun set(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun preferences(): SharedPreferences = context.getSharedPreferences("garlerex_connector", Context.MODE_PRIVATE)
}
