package app.clinic.video

import app.rentania.MyRentaNiaViewModel

/**
 * "Not now": asks the intro to close. The activity sets it back to false.
 */
class SetSecondFlagAction(private val viewModel: MyRentaNiaViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.closeActivity.value = true
    }
}
