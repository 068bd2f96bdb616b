package app.education3

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import app.exercise4.Education
import com.valnetro.android.patient.cyrinia.R

/**
 * The detail's top bar: the education title and a back arrow that finishes the activity. Nothing
 * is drawn in landscape orientation.
 */
@Composable
fun EducationContent(education: Education) {
    // Throws ClassCastException when the context is not an Activity.
    val activity = LocalContext.current as Activity
    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        return
    }
    TopAppBar(
        title = {
            Text(education.title, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.h6)
        },
        navigationIcon = {
            // The icon finishes the host activity directly through ActivityFinishAction.
            IconButton(onClick = ActivityFinishAction(activity)) {
                Icon(Icons.Filled.ArrowBack, contentDescription = "", tint = colorResource(R.color.buttonsColor))
            }
        },
        backgroundColor = colorResource(R.color.white),
    )
}
