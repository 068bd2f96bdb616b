/*
 * Draws the no-plan panel as a Compose tree: a full-size Row with the panel's background colour
 * holds a scrolling ConstraintLayout, whose constraint set places the message and the picture by
 * the layout ids the two children carry.
 */
package messaging

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.valnetro.android.patient.cyrinia.R

/**
 * The panel shown instead of a tab's content while the patient has no therapy plan: the message on
 * top, the picture below it down to the bottom (decompiled repeat: NoPlanScreen.kt).
 */
@Composable
fun NoPlanScreen() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.noPlanBackground))
    ) {
        ConstraintLayout(
            constraintSet = ConstraintSet {
                // A guideline 0f from the bottom lies on the layout's bottom edge; the image's
                // bottom is linked to it, so the picture rests at the bottom.
                val guideline = createGuidelineFromBottom(0f)
                // These ids must equal the layoutId strings on the Text and the Image, because the
                // constraints reach the children only through those strings.
                val text = createRefFor("text")
                val image = createRefFor("image")
                // Centred horizontally and held between the top and the image's top, the text
                // takes the space above the picture.
                constrain(text) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(image.top)
                }
                constrain(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(guideline)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The padding keeps the message 16dp from the edges and from the image below it.
            Text(
                stringResource(R.string.today_no_therapy_plan),
                modifier = Modifier
                    .layoutId("text")
                    .padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // With a null contentDescription, accessibility services treat the picture as
            // decoration and skip it.
            Image(
                painter = painterResource(R.drawable.ic_no_plan_background),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("image")
                    .padding(horizontal = 16.dp)
            )
        }
    }
}
