/*
 * Publishes an exception to the view model's unexpectedError LiveData.
 */
package education.detail

class ErrorLiveDataHandler(private val viewModel: EducationDetailViewModel) : (Exception) -> Unit {
    override operator fun invoke(e: Exception) {
        viewModel.unexpectedError.value = e
    }
}
