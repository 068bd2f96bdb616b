package app.dashboard.card

import android.content.Context
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity
import kotlin.jvm.internal.Lambda

class OpenZaltaLiaAction(val context: Context) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		// The Intent comes from ZaltaLiaSourcesActivity.createIntent and is not built here.
		context.startActivity(ZaltaLiaSourcesActivity.createIntent(context))
	}
}
