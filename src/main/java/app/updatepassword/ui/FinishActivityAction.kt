/*
 * Ends the held Activity through Activity.finish() each time it is invoked.
 */
package app.updatepassword.ui

import android.app.Activity

class FinishActivityAction(private val activity: Activity): () -> Unit
{

	override fun invoke()
	{
		activity.finish()
	}
}
