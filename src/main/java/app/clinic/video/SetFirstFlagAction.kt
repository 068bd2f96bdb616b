package app.clinic.video

import app.rentania.MyRentaNiaViewModel

/**
 * This callback only sets isLoading to true. Nothing here sets it back to false.
 */
class SetFirstFlagAction(private val viewModel: MyRentaNiaViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.isLoading.value = true
    }
}
