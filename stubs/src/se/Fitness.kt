// Stands in for Google Fit's read results (play-services-fitness is not served) under the build's
// minified names: b_2 DataReadResponse (its result [a]), c_2 DataReadResult.
package se

import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet

class b_2 {
    @JvmField
    var a: Any? = null
}

class c_2(@JvmField val a: List<DataSet>, @JvmField val c: List<Bucket>) {
    @JvmField
    val b: Status = Status.RESULT_SUCCESS
}
