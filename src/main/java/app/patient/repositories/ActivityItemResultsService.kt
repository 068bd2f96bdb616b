/*
 * Wraps the exercise network API and a local conversion-rule store behind suspend functions. Each
 * network call forwards its arguments to apiService and passes the response through unwrapOrThrow.
 * The read calls return that result, and postActivityItemResults discards it.
 * updateConversionRules writes rule rows locally through conversionRuleDao instead of the network.
 * Both dependencies come from Koin and are resolved lazily on first use.
 */
package app.patient.repositories

import app.conversion.ConversionRuleDao
import app.conversion.ConversionRuleTable
import app.di.unwrapOrThrow
import app.exercise4.ConversionRule
import com.valnetro.android.patient.io.network.api.ExerciseApi
import com.valnetro.android.patient.io.network.requestmodels.activities.ActivityTaskResultRequestBody
import com.valnetro.android.patient.io.network.responsemodels.activities.ActivityItemResultsResponse
import com.valnetro.android.patient.io.network.responsemodels.activities.ConversionRulesResponse
import com.valnetro.android.patient.io.network.responsemodels.activities.CurrentActivityItemTasksResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivityItemResultsService : KoinComponent {

	val apiService: ExerciseApi by inject()
	/**
	 * Held as a Lazy rather than delegated, so the DAO is only resolved when .value is read in
	 * updateConversionRules.
	 */
	val conversionRuleDao: Lazy<ConversionRuleDao> = inject()

	suspend fun getActivityItemResults(
		date: Long,
		aggregation: String?,
		filterLength: Int
	): ActivityItemResultsResponse {
		val response = apiService.getActivityItemResults(date, aggregation, filterLength)
		return response.unwrapOrThrow()
	}

	suspend fun getCurrentActivityItemTasks(): CurrentActivityItemTasksResponse {
		val response = apiService.getCurrentActivityItemTasks()
		return response.unwrapOrThrow()
	}

	suspend fun postActivityItemResults(taskId: Long, resultsForPost: ActivityTaskResultRequestBody) {
		apiService.postActivityItemResults(taskId, resultsForPost).unwrapOrThrow()
	}

	suspend fun getConversionRules(): ConversionRulesResponse {
		val response = apiService.getConversionRules()
		return response.unwrapOrThrow()
	}

	suspend fun updateConversionRules(conversionRules: List<ConversionRule>) {
		// Copies id, slope, intercept and type field by field, then inserts every row in one
		// insertAll call.
		val coversionRuleTables = conversionRules.map { conversionRule ->
			ConversionRuleTable(
				conversionRule.id,
				conversionRule.slope,
				conversionRule.intercept,
				conversionRule.type
			)
		}
		conversionRuleDao.value.insertAll(*coversionRuleTables.toTypedArray())
	}
}
