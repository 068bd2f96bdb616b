package app.zaltalia

import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity

class SportsNavGraph(
    private val activity: ZaltaLiaSourcesActivity,
    private val navController: v3.v_2,
) : Function1<v3.t_2, Unit> {

    override fun invoke(navGraph: v3.t_2) {
        ae.y_2.r(
            navGraph,
            "sourcesList",
            null,
            null,
            f.k_2.y(
                -1304664260,
                true,
                ComposableFactory(
                    activity,
                    navController
                )
            ), 6
        )
        ae.y_2.r(
            navGraph,
            "sourceConnection/{source_name}",
            listOf(
                androidx.appcompat.widget.p_2.A("source_name", SourceNameArgument)
            ),
            null,
            f.k_2.y(
                -800202957,
                true,
                SourceConnectionComposable(
                    activity,
                    navController
                )
            ), 4
        )
    }
}

class ComposableFactory(
    private val activity: ZaltaLiaSourcesActivity,
    private val navController: v3.v_2,
) : Function3<v3.g_2, i0.g_2, Int, Unit> {

    override fun invoke(backStackEntry: v3.g_2, composer: i0.g_2, changed: Int) {
        val viewModel = activity.viewModel
        val webView = activity.webView
        SourcesListScreen(viewModel, webView, navController, composer, 584)
    }
}

class SourceConnectionComposable(
    private val activity: ZaltaLiaSourcesActivity,
    private val navController: v3.v_2,
) : Function3<v3.g_2, i0.g_2, Int, Unit> {

    override fun invoke(backStackEntry: v3.g_2, composer: i0.g_2, changed: Int) {
        val sourceName = backStackEntry.c?.getString("source_name", "")!!
        val webView = activity.webView
        SourceConnectionScreen(webView, sourceName, navController, composer, 520)
    }
}
