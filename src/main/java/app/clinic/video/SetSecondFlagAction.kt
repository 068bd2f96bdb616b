package app.clinic.video

import app.rentania.MyRentaNiaViewModel

/**
 * This callback only sets isReady to true. Nothing here sets it back to false.
 */
class SetSecondFlagAction(private val viewModel: MyRentaNiaViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.isReady.value = true
    }
}
