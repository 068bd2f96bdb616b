/*
 * Defines a retry label as a composable lambda with a t0_2 parameter; it renders the
 * messaging_retry string in the whiteTextHigh colour through a5_2.c.
 */
package messaging

import androidx.compose.material.a5_2
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale
import w.t0_2

object RetryButtonComposables {
	/**
	 * Locale.ROOT keeps the uppercased text the same on every device locale. Here the skip test is
	 * (changed and 0x51) == 16, so changed 16 skips when r() is true.
	 */
	val retryButton =
		f.k_2.y(
			438528440,
			false,
		) { _: t0_2, composer: i0.g_2, changed: Int ->
			if ((changed and 0x51) == 16 && composer.r()) composer.z()
			else
				a5_2.c(
					a2.g_2.S(R.string.messaging_retry, composer).uppercase(
						Locale.ROOT,
					),
					null,
					ea.e_2.j(
						R.color.whiteTextHigh,
						composer,
					),
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false,
					0,
					null,
					null,
					composer,
					0,
					0,
					65530,
				)
			Unit
		} as (t0_2, i0.g_2, Int) -> Unit
}
