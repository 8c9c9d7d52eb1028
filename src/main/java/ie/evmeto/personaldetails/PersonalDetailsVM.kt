/*
 * Loads and holds the data for the personal details screen. fetchData zips the extended details,
 * user permissions and clubcard data into one PersonalDetailsData per round. It then fills
 * LiveData with the name and number, the address form, the clubcard, the edit permission and the
 * submit state. uiState moves to loading when each request starts and to content or an error when
 * it ends. Single-shot events report changed details, a downloaded contract file and a request to
 * open the clubcard screen.
 */
package ie.evmeto.personaldetails

import androidx.lifecycle.MutableLiveData
import ie.evmeto.cache.entities.ExtendedDetailsEntity
import ie.evmeto.clubcard.model.ClubcardInfo
import ie.evmeto.persistence.entities.UserPermissions
import ie.evmeto.personaldetails.model.PersonalDetailsData as AddressForm
import ie.evmeto.personaldetails.model.AddressModel
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.ClubCardRepository
import ie.evmeto.repository.DownloadFileData
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.ErrorType
import ie.evmeto.view.LoadingState
import ie.evmeto.view.RetryType
import ie.evmeto.view.UiState
import io.reactivex.rxjava3.core.Flowable
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class PersonalDetailsVM(
    private val accountRepository: AccountRepository,
    private val clubCardRepository: ClubCardRepository
) : BaseViewModel() {
    /**
     * Holds one zipped round; permissions keep only the first user entity, and both permissions
     * and clubcard may be null.
     */
    data class PersonalDetailsData(
        val details: ExtendedDetailsEntity,
        val permissions: UserPermissions?,
        val clubcard: ClubcardInfo?
    )

    /**
     * Together with lastDetails, this remembers the previous showDetails call so the next call can
     * tell whether the details changed.
     */
    private var hasDetails: Boolean = false
    private var lastDetails: ExtendedDetailsEntity? = null
    val details = AddressForm()
    val clubcard = MutableLiveData<ClubcardInfo>()
    val personalDetails: MutableLiveData<AddressModel> = MutableLiveData()
    val uiState: MutableLiveData<UiState> = MutableLiveData()
    val canEdit: MutableLiveData<Boolean> = MutableLiveData()
    val pdfEvents = SingleLiveEvent<DownloadFileData>()
    val clubcardEvents = SingleLiveEvent<Unit>()
    /**
     * Starts false; updateSubmitEnabled turns it true only for a non-blank clubcard number.
     */
    val buttonEnabled = MutableLiveData(false)
    val loaded = MutableLiveData<Boolean>()
    val dataUpdatedEvents = SingleLiveEvent<Unit>()

    fun requestContractFile() {
        uiState.value = LoadingState

        // Success hands the file data to pdfEvents for the fragment to save and open; failure
        // shows a Checkout error state.
        accountRepository.getContract()
            .subscribeRequest({ result ->
                uiState.value = ContentState
                pdfEvents.value = result
            }, {
                uiState.value = ErrorState(ErrorType.Checkout, null, true)
            })
    }

    fun fetchData() {
        uiState.value = LoadingState

        val details = accountRepository.getExtendedDetailsStream()
        val permissions = accountRepository.getUserEntities()
        val clubcard = clubCardRepository.getClubCardData().toFlowable()

        // zip pairs the n-th item of each source, so it emits no more rounds than the source that
        // emits the fewest items.
        Flowable.zip(details, permissions, clubcard) { detailsData, permissionData, clubcardData ->
            return@zip PersonalDetailsData(detailsData, permissionData.firstOrNull(), clubcardData)
        }
            .subscribeStream({ result ->
                uiState.value = ContentState
                showDetails(result.details)
                this@PersonalDetailsVM.clubcard.value = result.clubcard
                updateSubmitEnabled()
                // Becomes null when there is no user entity or no permissions.
                canEdit.value = result.permissions?.permissions?.salescontract
            },
                { uiState.value = ErrorState(RetryType.Checkout, onErrorAction = { fetchData() }) })
    }

    fun showDetails(newDetails: ExtendedDetailsEntity) {
        loaded.value = true
        // Example: the first call finds hasDetails false and raises nothing; a later call raises
        // one event only if the new details are not equal to the last ones.
        val hadData = hasDetails
        // Signal an update only when already shown details have changed
        if (hadData) {
            lastDetails?.let {
                if (it != newDetails) {
                    dataUpdatedEvents.call()
                }
            }
        }

        // Joins the first and last names with one space and pairs them with msisdn.
        personalDetails.value = AddressModel(newDetails.firstName + " " + newDetails.lastName, newDetails.msisdn)
        details.updateAll(
            newDetails.streetName,
            newDetails.streetNumber,
            newDetails.address2,
            newDetails.city,
            newDetails.county,
            newDetails.postCode,
            newDetails.email
        )
        // Set after the update so the next call compares against these details.
        hasDetails = true
        lastDetails = newDetails
    }

    private fun updateSubmitEnabled() {
        // A null clubcard or number becomes empty, so the button stays disabled for null, empty or
        // blank numbers such as "  ".
        buttonEnabled.value = !clubcard.value?.clubCardNumber.orEmpty().isBlank()
    }

    /**
     * Returns false before the first showDetails call, while loaded is still null.
     */
    fun isLoaded(): Boolean = loaded.value ?: false

    fun navigateToClubcard() {
        clubcardEvents.call()
    }
}
