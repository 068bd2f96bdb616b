package education.detail

class ErrorLiveDataHandler(private val viewModel: EducationDetailViewModel) : (e: Exception) -> Unit {
    override operator fun invoke(e: Exception) {
        // LiveData value writes must run on the main thread.
        viewModel.unexpectedError.value = e
    }
}
