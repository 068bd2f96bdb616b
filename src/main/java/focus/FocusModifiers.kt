/*
 * Two extensions on j_2 each wrap the receiver through e1_2.a with a FocusFilter that holds
 * exactly one predicate, either the focused one or the unfocused one, with the other left null.
 */
@file:JvmName("FocusModifiers")

package focus

import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.e1_2
import f.k_2
import m1.e_2
import u0.j_2

// Local that holds no filter until one is provided.
val lazyFocusState: e_2<FocusFilter?> = k_2.I { null }

fun j_2.applyFocusedFilter(isFocused: (FilterEvent) -> Boolean): j_2 =
    e1_2.a(this, d1_2.b, FocusFilter(isFocused, null))

fun j_2.applyUnfocusedFilter(isNotFocused: (FilterEvent) -> Boolean): j_2 =
    e1_2.a(this, d1_2.b, FocusFilter(null, isNotFocused))
