package app.connector

import android.content.Context
import app.navigation.NavigationUtil
import connector.HealthConnector

/**
 * The connector for the patient's wearables (the tree's SportsTrackerRepository / kj.a_2): the
 * app's credentials at the connector server and the patient's id there.
 */
class CoreConnector(
    context: Context,
    appId: String,
    appSecret: String,
    partnerUserId: String?,
    val navigationUtil: NavigationUtil,
) : HealthConnector(context, appId, appSecret, partnerUserId, null) {

    companion object {
        /** Counters of the obfuscator's opaque predicates; they start at 0. */
        @JvmField
        var cycleCount: Int = 0

        @JvmField
        var cycleState: Int = 0

        /**
         * String decoders of the obfuscated build. The tree keeps no encoded strings or tables for
         * them (callers pass empty literals), so they decode nothing and hand the input back.
         */
        @JvmStatic
        fun decodeString(encoded: String, key: Int): String = encoded

        @JvmStatic
        fun decodeText(encoded: String, key: Int): String = encoded
    }
}
