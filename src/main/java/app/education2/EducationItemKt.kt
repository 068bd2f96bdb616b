/*
 * Renders a tappable card for one education item; taps open the detail screen only while
 * connectivity reports AVAILABLE, and a result code of 100 from that screen makes the therapy plan
 * view model reload its plan.
 */
package app.education2

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.exercise4.Education
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

@Composable
fun EducationItem(education: Education) {
    val context = LocalContext.current
    val therapyPlanViewModel = getViewModel<TherapyPlanViewModel>()
    // observeAsState starts at null, so taps stay disabled until ConnectivityLiveData first emits
    // a value.
    val connection = get<ConnectivityLiveData>().observeAsState(null).value
    // Reloads the plan when the detail screen reports result code 100
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any other result code, including a cancelled screen, is ignored.
        if (it.resultCode == 100) {
            therapyPlanViewModel.performTherapyPlanRequest()
        }
    }
    // Completed items use the listItemDone background and others listItemActive; the same
    // isCompleted flag also shows the check badge inside EducationCardContent.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .clickable(enabled = connection?.status == ConnectivityStatus.AVAILABLE) {
                // The item is attached as an extra under the "EducationArg" key and launched
                // through the result launcher, so the code-100 check above applies.
                val intent = Intent(context, EducationDetailActivity::class.java)
                intent.putExtra("EducationArg", education)
                launcher.launch(intent)
            },
        shape = RoundedCornerShape(4.dp),
        backgroundColor = colorResource(if (education.isCompleted) R.color.listItemDone else R.color.listItemActive),
        elevation = 4.dp,
    ) {
        EducationCardContent(education)
    }
}
