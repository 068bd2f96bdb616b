package callbacks

import android.content.Context
import app.credentials.CredentialStore
import app.teldetec.GFitDataParser
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType

/**
 * Today's total of a type: parsed into daily records with the credentials of the read and handed
 * to the listener; no total hands on an empty list.
 */
class DailyTotalCallback(
    private val type: DataType,
    private val context: Context,
    private val credentials: CredentialStore,
    private val listener: (List<Any?>) -> Any?,
    private val account: GoogleSignInAccount,
) : (DataSet?) -> Unit {
    override fun invoke(dataSet: DataSet?) {
        if (dataSet == null) {
            listener(emptyList())
            return
        }
        GFitDataParser.provider = credentials
        listener(GFitDataParser.instance.parseDataSet(dataSet, ScheduledGFitDataProvider.EventType.DAILY))
    }
}
