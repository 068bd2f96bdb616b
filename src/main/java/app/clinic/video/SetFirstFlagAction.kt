package app.clinic.video

import app.rentania.MyRentaNiaViewModel

/**
 * "More info": asks the intro to open the clinic's details. The activity sets it back to false.
 */
class SetFirstFlagAction(private val viewModel: MyRentaNiaViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigateToDetail.value = true
    }
}
