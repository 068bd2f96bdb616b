/*
 * Holds the chat navigation entry as two composable lambdas: chatNavLabel passes the
 * bottom_nav_chat string and a style read from e5_2.a_5 to a5_2.c, and chatNavItem hands
 * chatNavLabel and the R.color.white colour to androidx.compose.material.l_2.b.
 */
package messaging

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import com.valnetro.android.patient.cyrinia.R

object ChatComposables {

	/**
	 * When (changed and 0xb) equals 2 (e.g. changed 6, since 6 and 11 is 2) and composer.r() is
	 * true, only composer.z() runs and a5_2.c is not called.
	 */
	val chatNavLabel = f.k_2.y(-1591670352, false) { composer: i0.g_2, changed: Int ->
		if ((changed and 0xb) == 2 && composer.r()) {
			composer.z()
		} else a5_2.c(
			a2.g_2.S(R.string.bottom_nav_chat, composer),
			null,
			0L,
			0L,
			null,
			w1.m_2.d,
			null,
			0L,
			null,
			null,
			0L,
			0,
			false,
			0,
			null,
			composer.u(e5_2.a_5).f,
			composer,
			196608,
			0,
			32734,
		)
		Unit
	} as (i0.g_2, Int) -> Unit

	val chatNavItem = f.k_2.y(1560051948, false) { composer: i0.g_2, changed: Int ->
		if ((changed and 0xb) == 2 && composer.r()) {
			composer.z()
		} else androidx.compose.material.l_2.b(
			chatNavLabel,
			null,
			null,
			null,
			ea.e_2.j(
				R.color.white,
				composer,
			),
			0L,
			0.0f,
			composer,
			6,
			110,
		)
		Unit
	} as (i0.g_2, Int) -> Unit
}
