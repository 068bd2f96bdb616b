/*
 * Applies a chosen messaging screen to the debug activity: it saves the screen's name to
 * preferences, updates messagingScreen and shows the screen's label.
 */
package app.debug

import com.valnetro.android.patient.features.dashboard.more.debug.DebugActivity
import com.valnetro.android.patient.features.dashboard.more.debug.DebugMessagingScreen

class MessagingScreenSelectedHandler(
  private val activity: DebugActivity
) : (DebugMessagingScreen) -> Unit {
  override fun invoke(screen: DebugMessagingScreen) {
    val debugConfig = activity.debugSettings
    debugConfig.prefs.edit().putString("MESSAGING_SCREEN", screen.name).apply()
    debugConfig.messagingScreen.setValue(screen)
    // The non-null assertion throws if binding is null at this point.
    activity.binding!!.messagingScreenText.text = screen.screenName
  }
}
