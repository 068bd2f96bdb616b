package messaging

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.constraintlayout.compose.Dimension
import com.valnetro.android.patient.cyrinia.R

/**
 * The panel shown when the patient has no therapy plan: the notice at the top and the illustration
 * below it, scrollable, on the no-plan background. Readable form of the minified NoPlanScreen.kt.
 */
@Composable
fun NoPlanScreen() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.noPlanBackground))
    ) {
        val constraints = ConstraintSet {
            val guideline = createGuidelineFromBottom(0f)
            val text = createRefFor("text")
            val image = createRefFor("image")
            constrain(text) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(image.top)
                width = Dimension.fillToConstraints
            }
            constrain(image) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(guideline)
                width = Dimension.fillToConstraints
            }
        }
        ConstraintLayout(
            constraints,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.today_no_therapy_plan),
                modifier = Modifier.layoutId("text").padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            Image(
                painter = painterResource(R.drawable.ic_no_plan_background),
                contentDescription = null,
                modifier = Modifier.layoutId("image").padding(horizontal = 16.dp)
            )
        }
    }
}
