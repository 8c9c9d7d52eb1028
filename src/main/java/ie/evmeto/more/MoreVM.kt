/*
 * Builds the More screen's menu lists and account header from AccountRepository data, and turns
 * item clicks into one-shot events. Repository calls go through subscribeSingle or subscribeStream
 * from NavigationVM, and failures are recorded to Crashlytics. The move-number entry takes a
 * longer path: it resets the shared MoveNumberViewModel and waits for a repository flag before
 * firing its event. Clearing this view model resets that shared state again.
 */
package ie.evmeto.more

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import ie.evmeto.base.NavigationVM
import ie.evmeto.more.model.ChangePasswordItem
import ie.evmeto.more.model.ClubcardItem
import ie.evmeto.more.model.ContactsItem
import ie.evmeto.more.model.MarketingPreferencesItem
import ie.evmeto.more.model.MoreItem
import ie.evmeto.more.model.MoveNumberItem
import ie.evmeto.more.model.MyUsageItem
import ie.evmeto.more.model.PersonalDetailsItem
import ie.evmeto.more.model.RoamingGuideItem
import ie.evmeto.more.model.SecurityItem
import ie.evmeto.more.model.StoreLocatorItem
import ie.evmeto.more.model.TopUpsItem
import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.personaldetails.model.AddressModel
import ie.evmeto.personaldetails.model.UserDetailsItem
import ie.evmeto.repository.AccountRepository
import one.adastra.base.event.SingleLiveEvent

/**
 * Backs the "More" screen: the menu lists, the account header, and one-shot navigation events that
 * the view observes. Navigation is signalled by call() on a SingleLiveEvent.
 */
class MoreVM(
        accountRepository: AccountRepository,
        private val moveNumberSharedDataManager: MoveNumberViewModel,
        sharedPrefs: PreferenceStore
) : NavigationVM(accountRepository, sharedPrefs) {

    /**
     * After a successful load this holds a single AddressModel. While it is non-empty,
     * loadUserDetails skips reloading.
     */
    val userDetails = MutableLiveData<List<UserDetailsItem>>()
    val mainItems = MutableLiveData<List<MoreItem>>()
    val secondaryItems = MutableLiveData<List<MoreItem>>()
    /**
     * Guards against overlapping loads. It is set to true on the calling thread and posted back to
     * false when the request ends.
     */
    val isLoading = MutableLiveData<Boolean>()
    val navigateToPersonalDetails = SingleLiveEvent<Unit>()
    val navigateToMyUsage = SingleLiveEvent<Unit>()
    val navigateToClubcard = SingleLiveEvent<Unit>()
    val navigateToTopUp = SingleLiveEvent<Unit>()
    val navigateToChangePassword = SingleLiveEvent<Unit>()
    val navigateToMarketingPreferences = SingleLiveEvent<Unit>()
    val navigateToMoveNumber = SingleLiveEvent<Unit>()
    val navigateToStoreLocator = SingleLiveEvent<Unit>()
    val navigateToContacts = SingleLiveEvent<Unit>()
    val navigateToSecuritySettings = SingleLiveEvent<Unit>()
    val navigateToRoamingGuide = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()

    /**
     * The shared move-number data is wiped and then marked enabled, in that order, so a fresh flow
     * starts enabled.
     */
    fun resetMoveNumber() {
        moveNumberSharedDataManager.clear()
        moveNumberSharedDataManager.setIsEnabled(true)
    }

    /**
     * This only reloads when nothing is cached and no load is running, because it relies on
     * loadUserDetails' guard.
     */
    fun refreshUserDetails() {
        loadUserDetails()
    }

    /**
     * Each value emitted by the flow becomes the verified status and fires navigation, so a stream
     * that emits twice navigates twice.
     */
    fun toggleMarketingOption() {
        resetMoveNumber()
        subscribeStream(accountRepository.getRateAppSubmittedFlow(), {
            moveNumberSharedDataManager.setVerifiedStatus(it)
            navigateToMoveNumber.call()
        }, { Firebase.crashlytics.recordException(it) })
    }

    /**
     * Resets the shared move-number state when this view model is destroyed, so the next user of
     * MoveNumberViewModel doesn't inherit it.
     */
    override fun onCleared() {
        super.onCleared()
        resetMoveNumber()
    }

    fun retry() {
        retryEvent.call()
    }

    /**
     * Most entries fire their event directly, but MoveNumberItem first goes through
     * toggleMarketingOption. A subtype not listed here does nothing.
     */
    fun onNavigationItemClicked(moreNavigationRecyclerItem: MoreItem) {
        when (moreNavigationRecyclerItem) {
            is PersonalDetailsItem -> navigateToPersonalDetails.call()
            is MyUsageItem -> navigateToMyUsage.call()
            is ClubcardItem -> navigateToClubcard.call()
            is TopUpsItem -> navigateToTopUp.call()
            is ChangePasswordItem -> navigateToChangePassword.call()
            is MarketingPreferencesItem -> navigateToMarketingPreferences.call()
            is MoveNumberItem -> toggleMarketingOption()
            is ContactsItem -> navigateToContacts.call()
            is StoreLocatorItem -> navigateToStoreLocator.call()
            is SecurityItem -> navigateToSecuritySettings.call()
            is RoamingGuideItem -> navigateToRoamingGuide.call()
        }
    }

    fun loadMoreItems() {
        // The main list is filled when the single succeeds. A true flag gives seven entries and
        // false gives eight. On error mainItems keeps its previous value.
        subscribeSingle(accountRepository.getRateAppSubmitted(), {
            // The top-up entry is left out when the flag is set
            mainItems.value = listOfNotNull(
                    PersonalDetailsItem,
                    MyUsageItem,
                    ClubcardItem,
                    if (it) null else TopUpsItem,
                    SecurityItem,
                    ChangePasswordItem,
                    MarketingPreferencesItem,
                    MoveNumberItem
            )
        }, { Firebase.crashlytics.recordException(it) })

        // This is set synchronously, so the secondary list can appear before the main list
        // arrives.
        secondaryItems.value = listOf(
                StoreLocatorItem,
                ContactsItem,
                RoamingGuideItem
        )
    }

    fun loadUserDetails() {
        // For example, with isLoading null and userDetails null the load starts. With details
        // already present, or a load in flight, the call returns at once.
        if (isLoading.value != true && (userDetails.value.isNullOrEmpty())) {
            isLoading.value = true
            subscribeSingle(
                    accountRepository.getExtendedDetailsSingle()
                            .doOnEvent { _, _ -> isLoading.postValue(false) }, {
                // The full name is the first and last names joined by a space, paired with the
                // msisdn.
                userDetails.value = listOf(
                        AddressModel(
                                "${it.firstName} ${it.lastName}",
                                it.msisdn
                        )
                )
            }, { Firebase.crashlytics.recordException(it) })
        }
    }
}
