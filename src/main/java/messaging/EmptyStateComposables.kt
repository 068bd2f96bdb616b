/*
 * Defines two composable lambdas: emptyLabel passes a literal string and the style from e5_2.a_5
 * to a5_2.c, and emptyIcon passes bf.b_2.a(f0.a_2.a) with the R.color.white colour to z1_2.b. Each
 * one calls only composer.z() when (changed and 0xb) is 2 and composer.r() is true.
 */
package messaging

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.z1_2
import com.valnetro.android.patient.cyrinia.R

object EmptyStateComposables {
	val emptyLabel = f.k_2.y(1439931632, false) { composer: i0.g_2, changed: Int ->
		if ((changed and 0xb) == 2 && composer.r()) {
			composer.z()
		} else a5_2.c(
			"",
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
			196614,
			0,
			32734,
		)
		Unit
	} as (i0.g_2, Int) -> Unit

	val emptyIcon = f.k_2.y(-1809723762, false) { composer: i0.g_2, changed: Int ->
		if ((changed and 0xb) == 2 && composer.r()) {
			composer.z()
		} else z1_2.b(
			bf.b_2.a(f0.a_2.a),
			"",
			u0.j_2.a_2.a,
			ea.e_2.j(
				R.color.white,
				composer,
			),
			composer,
			432,
			0
		)
		Unit
	} as (i0.g_2, Int) -> Unit
}
