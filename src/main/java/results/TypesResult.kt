package results

import com.garlerex.connector.module_gfit.data.GFitDataType

/** The Google Fit data types configured for the user. */
class TypesResult(val types: List<GFitDataType>) {
    val dataTypes: List<GFitDataType> get() = types
}
