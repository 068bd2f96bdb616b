/*
 * Draws the sources connection screen as explicit composer calls. A scrolling column holds an
 * indicator shown only while loading, the dialog, a headline, and, when a UI state exists, two
 * SourceList calls. The two lists split the sources on the in.k_2.Q test of connectedAt. A
 * snackbar host follows, with SnackbarContent and SnackbarText. All three share one snackbar
 * state, which coroutines fill or clear from the error and connectivity values.
 */
package app.zaltalia

import android.content.Context
import android.webkit.WebView
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.a5_2
import androidx.compose.material.c3_2
import androidx.compose.material.e5_2
import androidx.compose.material.f3_2
import androidx.compose.material.k2_2
import androidx.compose.material.l3_2
import androidx.compose.material.x2_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.unit.LayoutDirection
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import i0.g_2
import i0.h2_2
import i0.v1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t.c2_2
import java.util.ArrayList

/**
 * The h2_2 holders are read through value each time the body runs, so each run sees their current
 * contents.
 */
class SourcesConnectionContent(
    private val snackbarState: f3_2,
    private val webView: WebView,
    private val viewModel: SourcesViewModel,
    private val isRefreshing: Boolean,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val selectedTab: Int,
    private val onTabSelected: (Int) -> Unit,
    private val navController: v3.v_2,
    private val isLoadingState: h2_2<Boolean>,
    private val sourcesState: h2_2<SourcesUiState?>,
    private val errorState: h2_2<PatientException?>,
    private val `$coroutineScope`: CoroutineScope,
    private val context: Context,
    private val connectivityState: h2_2<ConnectionModel?>,
) : Function2<g_2, Int, Unit> {
    override fun invoke(
        `$composer`: g_2,
        `$changed`: Int
    ) {
        // With $changed = 2, the mask gives 2, so if r() is true the body calls z() and returns.
        // With $changed = 3, the mask gives 3 and the body always runs.
        if ((`$changed` and 0xb) == 2 && `$composer`.r()) {
            `$composer`.z()
            return
        }
        val modifier = u0.j_2.a_2.a
        val scrollState = c2_2.b(0, `$composer`, 1)
        val columnModifier = c2_2.c(modifier, scrollState, true, null, false, 12)

        // Column layout, written out as composer calls
        `$composer`.e(-483455358)
        val measurePolicy = w.m_2.a(w.c_2.d, u0.a_2.a_3.m, `$composer`, 0)
        `$composer`.e(-1323940314)
        val density: d2.b_2 = `$composer`.u(androidx.compose.ui.platform.o0_2.e_5)
        val layoutDirection: LayoutDirection = `$composer`.u(androidx.compose.ui.platform.o0_2.k_3)
        val viewConfiguration: g2_2 = `$composer`.u(androidx.compose.ui.platform.o0_2.o_2)
        val factory = n1.a_2.a_3.b_4
        val content = androidx.compose.ui.layout.n_2.b(columnModifier)
        if (`$composer`.v() !is i0.d_2) {
            wg.a_2.r()
        }
        `$composer`.q()
        if (`$composer`.l()) {
            `$composer`.s(factory)
        } else {
            `$composer`.F()
        }
        `$composer`.t()
        d2_2.a(`$composer`, measurePolicy, n1.a_2.a_3.e_5)
        d2_2.a(`$composer`, density, n1.a_2.a_3.d_4)
        d2_2.a(`$composer`, layoutDirection, n1.a_2.a_3.f)
        val skippableUpdate: v1_2<n1.a_2> = f.h_2.b(`$composer`, viewConfiguration, n1.a_2.a_3.g, `$composer`)
        content(skippableUpdate, `$composer`, 0)
        `$composer`.e(2058660585)
        `$composer`.e(-1163856341)

        // Each conditional below sits between a numbered e call and an L call. Both calls run
        // whether or not the branch does.
        `$composer`.e(1644343017)
        // Drawn only while isLoadingState is true, tinted with colorPrimary.
        if (isLoadingState.value) {
            k2_2.b(
                w.y0_2.g(modifier, 0.0f, 1),
                ea.e_2.j(R.color.colorPrimary, `$composer`),
                0L,
                `$composer`,
                6,
                4
            )
        }
        `$composer`.L()

        // Gets the same WebView, view model and callbacks that are later passed to each
        // SourceList.
        SourcesDialog(
            webView,
            viewModel,
            isRefreshing,
            onLoadingChanged,
            selectedTab,
            onTabSelected,
            navController,
            `$composer`,
            0x200048
        )

        ConnectWearableHeadline(`$composer`, 0)

        `$composer`.e(1644343683)
        if (currentUiState(sourcesState) != null) {
            // Sources whose connectedAt fails the in.k_2.Q test go here, in their original order.
            // Example: with three sources where Q is true only for the second, connectedCount is
            // 2. The first list then holds the first and third sources, and the second list holds
            // the second.
            val connectedSources = ArrayList<ZaltaLiaSource>()
            for (source in sourcesState.value!!.sources) {
                if (!`in`.k_2.Q(source.connectedAt)) {
                    connectedSources.add(source)
                }
            }
            val connectedCount = connectedSources.size

            SourceList(
                connectedCount,
                connectedSources,
                viewModel,
                webView,
                navController,
                isRefreshing,
                onLoadingChanged,
                selectedTab,
                onTabSelected,
                `$composer`,
                0x9240
            )

            // The complement of the first filter, so each source lands in exactly one list. This
            // list also gets connectedCount, not its own size.
            val unconnectedSources = ArrayList<ZaltaLiaSource>()
            for (source in sourcesState.value!!.sources) {
                if (`in`.k_2.Q(source.connectedAt)) {
                    unconnectedSources.add(source)
                }
            }

            SourceList(
                connectedCount,
                unconnectedSources,
                viewModel,
                webView,
                navController,
                isRefreshing,
                onLoadingChanged,
                selectedTab,
                onTabSelected,
                `$composer`,
                0x9240
            )
        }
        `$composer`.L()

        `$composer`.e(1539965835)
        // Tests value directly rather than through currentUiState, and shows the literal text "is
        // null".
        if (sourcesState.value == null) {
            val textStyle = `$composer`.u(e5_2.a_5).i
            a5_2.c(
                "is null",
                null,
                0L,
                0L,
                null,
                w1.m_2.h,
                w1.e_2.c,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                textStyle,
                `$composer`,
                196614,
                0,
                32670
            )
        }
        `$composer`.L()
        `$composer`.L()
        `$composer`.L()
        `$composer`.M()
        `$composer`.L()
        `$composer`.L()

        // The modifier carries the same "snackbar" id that SnackbarConstraintSet creates its
        // reference for.
        c3_2.b(
            snackbarState,
            ae.w_2.A(
                modifier,
                "snackbar"
            ),
            f.k_2.x(`$composer`, -1717901149, true, SnackbarContent(snackbarState)),
            `$composer`,
            438,
            0
        )

        // Checked on every run of the body, so each run with a non-null error launches another
        // coroutine that posts generic_error.
        if (errorState.value != null) {
            `$coroutineScope`.launch {
                val message = context.getString(R.string.generic_error)
                f3_2.c(snackbarState, message, null, null, 6)
            }
        }

        // Read once into a local, so the coroutine tests the value seen on this run.
        val connection = connectivityState.value
        if (connection != null) {
            `$coroutineScope`.launch {
                if (!connection.connected) {
                    val message = context.getString(R.string.no_internet_exception)
                    // Unlike the error message, which passes null here, this passes
                    // SnackbarDuration.Indefinite.
                    f3_2.c(snackbarState, message, null, SnackbarDuration.Indefinite, 2)

                    // Returning here keeps the dismiss below from clearing the offline message
                    // just posted.
                    return@launch
                }

                // When connected, the result of a() on the shared state is dismissed if it is
                // non-null. Because both messages use this state, that result may be either
                // message.
                snackbarState.a()?.dismiss()
            }
        }
    }
}

class SnackbarContent(
    private val snackbarState: f3_2
) : Function3<x2_2, g_2, Int, Unit> {
    /**
     * Passes l3_2.a a modifier built from ae.y_2.I with 8, and a lambda around SnackbarText.
     */
    override fun invoke(snackbarData: x2_2, `$composer`: g_2, `$changed`: Int) {
        l3_2.a(
            ae.y_2.I(u0.j_2.a_2.a, 8),
            null,
            false,
            null,
            0L,
            0L,
            0.0f,
            f.k_2.x(`$composer`, 2086645802, true, SnackbarText(snackbarState)),
            `$composer`,
            12582918,
            126
        )
    }
}

class SnackbarText(
    private val snackbarState: f3_2
) : Function2<g_2, Int, Unit> {
    override fun invoke(`$composer`: g_2, `$changed`: Int) {
        // Same skip check as the screen body.
        if ((`$changed` and 0xb) == 2 && `$composer`.r()) {
            `$composer`.z()
            return
        }
        // Falls back to an empty string when a() or its b() is null, so the text call always gets
        // a string.
        val message = snackbarState.a()?.b() ?: ""
        a5_2.c(
            message,
            null,
            ea.e_2.j(R.color.whiteTextHigh, `$composer`),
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
            `$composer`,
            0,
            0,
            65530
        )
    }
}
