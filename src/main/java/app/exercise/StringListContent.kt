/*
 * Emits one Text per string, in list order, each on a grey rounded background; an empty list emits
 * nothing.
 */
package app.exercise

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.cyrinia.R

@Composable
fun StringListContent(titleList: List<String>) {
    for (str in titleList) {
        // The background is applied before the padding, so the 8.dp padding lies inside the grey
        // shape.
        Text(
            str,
            modifier = Modifier
                .background(colorResource(R.color.grey_300), RoundedCornerShape(20.dp))
                .padding(8.dp),
            style = MaterialTheme.typography.body2,
        )
    }
}
