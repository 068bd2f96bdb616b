/*
 * Declares the route argument as Long so that getLong reads the video result id.
 */
package app.messaging

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgumentConfigurer : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.LongType
    }
}
