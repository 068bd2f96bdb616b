package app.education3

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import app.exercise4.Education

/**
 * The education detail screen: the top bar, then the video above the details.
 */
@Composable
fun EducationScaffold(education: Education) {
    Scaffold(topBar = { EducationContent(education) }) {
        Column {
            // EducationVideo is emitted before EducationDetail, so swapping the two calls swaps
            // their order.
            EducationVideo(education, this)
            EducationDetail(education)
        }
    }
}
