/*
 * Retry action for error states. Invoking it runs the view model's fetchData again.
 */
package ie.evmeto.clubcard

class FetchDataFunction(private val viewModel: ClubCardFragmentVM) : () -> Unit {

    override fun invoke() {
        viewModel.fetchData()
    }
}
