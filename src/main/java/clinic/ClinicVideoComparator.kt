/*
 * Sorts clinic videos by ascending attributes.position. A video with no attributes or no position
 * counts as Int.MAX_VALUE, so it sorts last.
 */
package clinic

import com.valnetro.android.patient.io.network.responsemodels.clinic.ClinicVideosResponse
import java.util.Comparator

class ClinicVideoComparator : Comparator<ClinicVideosResponse> {
    override fun compare(
        firstClinicVideo: ClinicVideosResponse,
        secondClinicVideo: ClinicVideosResponse
    ) = compareValues(
        firstClinicVideo.attributes?.position ?: Int.MAX_VALUE,
        secondClinicVideo.attributes?.position ?: Int.MAX_VALUE
    )
}
