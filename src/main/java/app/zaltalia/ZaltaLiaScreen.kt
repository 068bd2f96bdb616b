/*
 * Draws the wearables screen from the view model's state. A white scaffold holds a top bar, whose
 * title comes from WearablesComposables, and a back icon. Inside it, a full-size constraint layout
 * shows the retry button on error or the main content otherwise. A centred, half-transparent
 * spinner is drawn over either one while loading or while no garlerex value is present.
 */
package app.zaltalia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.valnetro.android.patient.cyrinia.R

@Composable
fun ZaltaLiaScreen(
    state: ZaltaLiaViewModel,
) {
    Scaffold(
        modifier = Modifier.background(colorResource(id = R.color.white)),
        topBar = {
            TopAppBar(
                title = WearablesComposables.connectWearablesListLambda,
                navigationIcon = { BackNavigationIcon(state) },
                backgroundColor = colorResource(R.color.white),
            )
        },
    ) { padding ->

        ConstraintLayout(
            modifier = Modifier
                .padding(padding)
                .background(colorResource(R.color.white))
                .fillMaxHeight()
                .fillMaxWidth()
        ) {
            val loader = createRef()

            // The spinner also stays while garlerex is null after loading ends, so the content
            // below can show through it.
            if (state.isLoading || state.garlerex == null) {

                CircularProgressIndicator(
                    modifier = Modifier
                        .alpha(0.5f)
                        .constrainAs(loader) {
                            // Linking all four edges to the parent centres the spinner both ways.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                )

            }

            // This check is separate from the spinner's, so the retry button or the content always
            // renders, even under the spinner.
            if(state.isError) {
                RetryActivitiesButton(state.retryActivities, Modifier.noConstraints())
            } else {
                ZaltaLiaContent(state)
            }
        }
    }
}
