// Stands in for Google Fit's daily-total result converter as the build's minified name (b1.c_2.b)
// is read: the stand-in's daily total is already the DataSet.
package b1

object c_2 {
    @JvmField
    val b = ee.ResultConverter { it }
}
