/*
 * Keeps a local cache of account data in step with the mobile account API and builds the balance
 * screen list from that cache. Refresh calls such as getAccountBalances read the stored user's
 * msisdn from generalDao, call evmeToClient, and write the responses into the balance, add-on,
 * extended-details, top-up and marketing-preference DAOs. Reads such as getUserInformation observe
 * those DAO streams, so a screen updates whenever a refresh writes. Server updates are chained
 * with andThen or flatMap, so the cache changes only after the call succeeds. Soft-update and
 * rate-app state are kept through generalDao.
 */
package ie.evmeto.repository

import ie.evmeto.api.TescoApiClient
import ie.evmeto.balances.model.AccountBalanceApiResponse
import ie.evmeto.balances.model.AddOnItem
import ie.evmeto.balances.model.AvailableSpeedometerBalance
import ie.evmeto.balances.model.BalanceListItem
import ie.evmeto.balances.model.BalanceWarning
import ie.evmeto.balances.model.BalanceWarningPagerData
import ie.evmeto.balances.model.ExpiredWarning
import ie.evmeto.balances.model.LowDataWarning
import ie.evmeto.balances.model.PersonalBalance
import ie.evmeto.balances.model.TrtItem
import ie.evmeto.balances.model.UnitsLeftBalance
import ie.evmeto.balances.model.UserDetailsItem
import ie.evmeto.billing.model.HistoryItem
import ie.evmeto.cache.dao.AddOnDao
import ie.evmeto.cache.dao.BalanceDao
import ie.evmeto.cache.dao.ClubcardCardDao
import ie.evmeto.cache.dao.ExtendedDetailsDao
import ie.evmeto.cache.dao.MarketingPreferenceDao
import ie.evmeto.cache.dao.TrtDao
import ie.evmeto.cache.entities.AddonEntity
import ie.evmeto.cache.entities.BalancesEntity
import ie.evmeto.cache.entities.BalancesWithAddons
import ie.evmeto.cache.entities.ExtendedDetailsEntity
import ie.evmeto.cache.entities.TrtEntity
import ie.evmeto.changepassword.model.ChangePasswordRequest
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.marketingpreferences.model.MarketingPreference
import ie.evmeto.marketingpreferences.model.MarketingPreferenceDto
import ie.evmeto.marketingpreferences.model.MarketingPreferencesApiRequest
import ie.evmeto.myusage.model.FilterType
import ie.evmeto.myusage.model.UsageItem
import ie.evmeto.personaldetails.model.SavePersonalDetailsRequest
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.persistence.entities.RateAppEntity
import ie.evmeto.remoteconfig.forceupdate.SoftUpdateEntity
import ie.evmeto.utils.BalanceFormatter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import okhttp3.Credentials
import okhttp3.ResponseBody
import okio.BufferedSource
import one.adastra.base.util.DateOffset
import one.adastra.base.util.formatMoney
import retrofit2.HttpException
import retrofit2.Response
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the API client, the DAOs and the collaborating repositories. Several helper function
 * objects (MarketingPreferencesFetcher, ServiceTokenFetcher, DataWarningSelectorFunction,
 * WarningTypeComparator) are built with this instance passed in.
 */
class AccountRepository(
    internal val evmeToClient: TescoApiClient,
    internal val balancesTmpDao: BalanceDao,
    val addOnsSectionTmpDao: AddOnDao,
    val clubCardTmpDao: ClubcardCardDao,
    internal val extendedDetailsTmpDao: ExtendedDetailsDao,
    internal val marketingPreferencesTmpDao: MarketingPreferenceDao,
    internal val generalDao: PersistenceDao,
    internal val authenticationManager: AuthenticationManager,
    val chatRepository: ChatRepository,
    internal val trtDao: TrtDao,
    val creditCardRepository: CreditCardRepository
) {

    /**
     * msisdn defaults to null and is handed unchanged to MarketingPreferencesFetcher.
     */
    fun getMarketingPreferences(msisdn: String? = null): Flowable<List<MarketingPreference>> {
        // The DAO's presence check runs once, and its result is turned into the preference stream
        // by the fetcher's invoke.
        return marketingPreferencesTmpDao.hasMarketingPreferences().toFlowable()
            .flatMap(MarketingPreferencesFetcher(msisdn, this)::invoke)
    }

    /**
     * Maps the cached rows to models. It re-emits whenever the DAO stream emits.
     */
    fun getMarketingPreferencesTmp(): Flowable<List<MarketingPreference>> =
        marketingPreferencesTmpDao.getMarketingPreferences().map { it.map { it.toModel() } }

    /**
     * Uses the stored user's msisdn with the mobile API and then replaces the cached preferences
     * with the response.
     */
    internal fun getMarketingPreferencesCompletable(): Completable =
        generalDao.getUserSingle()
            .flatMap { evmeToClient.mobileApi.getMarketingPreferences(it.msisdn) }
            .flatMapCompletable {
                // A null notifications list becomes an empty list, so the insert still runs and
                // the completable completes.
                updateMarketingPreferenceList(it.getNotifications().orEmpty())
            }

    /**
     * Converts each DTO to an entity and inserts them in one DAO call.
     */
    internal fun updateMarketingPreferenceList(it: List<MarketingPreferenceDto>) =
        marketingPreferencesTmpDao.insertMarketingPreferences(it.map { it.toEntity() })

    /**
     * Unlike getMarketingPreferencesCompletable, this needs no stored user: the msisdn and
     * preference type come from the caller, and the auth API is used.
     */
    internal fun fetchMarketingPreferenceCompletable(msisdn: String, preferenceType: String): Completable =
        evmeToClient.authApi.getMarketingPreferences(
            msisdn,
            preferenceType
        )
            // Errors are passed on as they are
            .retryWhen { errors -> errors.flatMap { Flowable.error<Unit>(it) } }
            .flatMapCompletable {
                updateMarketingPreferenceList(it.getNotifications().orEmpty())
            }

    /**
     * The full list goes to the server, but only updateMarketingPreference is written to the
     * cache.
     */
    fun setMarketingPreference(
        marketingPreferences: List<MarketingPreference>,
        updateMarketingPreference: MarketingPreference
    ): Completable {
        // If the user lookup or the update call fails, andThen never subscribes to the cache
        // insert.
        return generalDao.getUserSingle().flatMapCompletable {
            evmeToClient.mobileApi.updateMarketingPreferences(it.msisdn,
                MarketingPreferencesApiRequest(marketingPreferences.map { it.toApiRequest() })
            )
        }.andThen(marketingPreferencesTmpDao.insertMarketingPreference(updateMarketingPreference.toEntity()))
    }

    /**
     * Used where the msisdn is supplied by the caller rather than read from the stored user. The
     * request is authenticated with the stored passcode.
     */
    fun setMarketingPreferences(
        msisdn: String,
        preferences: List<MarketingPreference>
    ): Completable {
        // The passcode for this msisdn is fetched first, because it forms the password half of the
        // Basic credentials below.
        return authenticationManager.getPasscode(msisdn).flatMapCompletable {
            // All given preferences are cached, but only after the server accepts the update.
            evmeToClient.authApi.updateMarketingPreferences(msisdn,
                Credentials.basic(msisdn, it),
                MarketingPreferencesApiRequest(preferences.map { it.toApiRequest() }))
                .andThen(marketingPreferencesTmpDao.insertMarketingPreferences(preferences.map { it.toEntity() }))
        }
    }

    /**
     * Downloads a bill as a body source named after the bill reference, for example "B123" gives
     * "B123.pdf".
     */
    fun getAccountBill(billReference: String): Single<DownloadFileData> {
        return generalDao.getUserSingle().flatMap { user ->
            evmeToClient.mobileApi.getAccountBill(user.msisdn, billReference)
        }.map {
            // Throws HttpException for a non-2xx response, and the map turns that into an error on
            // the Single.
            val source = getResponseBodySource(it)
            DownloadFileData(source, "$billReference.pdf")
        }
    }

    /**
     * Emits a single list and then completes; it does not observe later changes.
     */
    fun getAccountBillingHistory(): Flowable<List<HistoryItem>> {
        // Each record becomes one HistoryItem, and toList collects them in order. An empty records
        // list gives an empty list, not an error.
        return generalDao.getUserSingle().flatMap {
            evmeToClient.mobileApi.getBillingAccount(it.msisdn)
        }.toObservable()
            .flatMapIterable { it.records }
            .map { HistoryItem(it) }
            .toList()
            .toFlowable()
    }

    /**
     * Refreshes the cached recurring top-ups from the server response.
     */
    fun getScheduledTopUps(): Completable {
        return generalDao.getUserSingle().flatMap { user ->
            evmeToClient.mobileApi.getScheduledTopUps(user.msisdn)
        }.flatMapCompletable {
            // The whole response is folded into one TrtEntity before the insert.
            val trtEntity = TrtEntity.fromScheduledItems(it)
            // The DAO insert is a plain call, so fromAction defers it until subscription, runs it
            // on the subscribing thread, and reports any exception as an error.
            Completable.fromAction {
                trtDao.insertTrtTransaction(trtEntity)
            }
        }
    }


    fun getTrtItems() = trtDao.getTrt()

    /**
     * Same stream as getTrtItems.
     */
    fun getTrtItemsFlow() = getTrtItems()

    /**
     * Only the server call is made; the cached top-ups stay unchanged until getScheduledTopUps
     * runs again.
     */
    fun deleteTrtApiCall(trtItemMsisdn: String) = generalDao.getUserSingle().flatMapCompletable { user ->
        evmeToClient.mobileApi.deleteRecurringTopUp(user.msisdn, trtItemMsisdn)
    }

    /**
     * Combines the cached balances, extended details, top-ups and the flag stream into the ordered
     * list the balance screen shows.
     */
    fun getUserInformation(): Flowable<List<BalanceListItem>> {
        return mapUserInformation(
            getBalancesWithAddons(),
            getExtendedDetailsFlowable(),
            getTrtItems(),
            getRateAppSubmittedFlow()
        )
    }

    fun getUserEntities() = generalDao.getAllUserPermissions()

    /**
     * Fetches the balance for the stored user and rewrites the balance row and its add-on rows.
     */
    fun getAccountBalanceCompletable() =
        generalDao.getUserSingle()
            .flatMap { evmeToClient.mobileApi.getAccountBalance(it.msisdn) }
            .flatMapCompletable { insertBalance(it) }

    /**
     * The three refreshes are subscribed concurrently and the result completes when all complete.
     * The first error ends the merge and disposes the others.
     */
    fun getAccountBalances() =
        Completable.mergeArray(
            getAccountBalanceCompletable(),
            getExtendedDetailsCompletable(),
            getScheduledTopUps()
        )

    fun getExtendedDetailsFlowable(): Flowable<ExtendedDetailsEntity> = getExtendedDetailsStream()

    /**
     * Takes the first cached value, or errors if the stream completes without one.
     */
    fun getExtendedDetailsSingle(): Single<ExtendedDetailsEntity> = getExtendedDetailsFlowable().firstOrError()

    fun getExtendedDetailsStream() = extendedDetailsTmpDao.getExtendedDetails()

    /**
     * The cached row is written only after the server returns the details.
     */
    fun getExtendedDetailsCompletable() = generalDao.getUserSingle()
        .flatMap { evmeToClient.mobileApi.getExtendedDetails(it.msisdn) }
        .flatMapCompletable { extendedDetailsTmpDao.insertExtendedDetails(ExtendedDetailsEntity(it)) }

    fun getBalancesFlowable() = balancesTmpDao.getBalances()

    /**
     * When accountBalance is empty, the main and bonus balances are stored as 0.0. The parent row
     * is inserted first because its returned id is needed for the add-on rows.
     */
    internal fun insertBalance(it: AccountBalanceApiResponse): Completable =
        balancesTmpDao.insertBalance(
            BalancesEntity(
                it.accountBalance.firstOrNull()?.mainBalance ?: 0.0,
                it.accountBalance.firstOrNull()?.bonusBalance ?: 0.0,
                it.billCycle,
                it.openBillAmount
            )
        ).flatMapCompletable { id -> balancesTmpDao.insertBalances(buildBalanceEntities(it, id)) }

    /**
     * Possible sizes: 0 rows when accountBalance is empty, 3 rows when there are no add-ons,
     * otherwise 3 plus the add-on count.
     */
    internal fun buildBalanceEntities(balances: AccountBalanceApiResponse, id: Long): List<AddonEntity> {
        val balanceEntities = mutableListOf<AddonEntity>()
        // Only the first account balance is stored; its national web text, international web
        // text and roaming cap become three rows tied to the parent balance id, followed by its
        // add-ons.
        balances.accountBalance.firstOrNull()?.let {
            balanceEntities.addAll(
                listOf(
                    AddonEntity(id, it.nationalWebText),
                    AddonEntity(id, it.internationalWebText),
                    AddonEntity(id, it.roamingCap)
                )
            )
        }
        // A null or empty add-ons list adds nothing.
        balances.accountBalance.firstOrNull()?.addOns.orEmpty().takeIf { it.isNotEmpty() }?.let {
            balanceEntities.addAll(it.map { AddonEntity(id, it) })
        }
        return balanceEntities
    }

    /**
     * Wipes every per-user cache and the stored user. The seven deletes are subscribed at once, so
     * no order between them is guaranteed.
     */
    fun getAllUserCompletable(): Completable {
        return Completable.merge(
            listOf(
                extendedDetailsTmpDao.deleteExtendedDetails(),
                clearBalances(),
                clearAddOns(),
                clearClubCards(),
                clearMarketingPreferences(),
                clearCreditCards(),
                generalDao.deleteUser()
            )
        )
    }

    /**
     * Clears only the extended details and balances, leaving the user, cards, add-ons and
     * preferences in place.
     */
    fun clearLocalCache() = Completable.merge(
        listOf(
            extendedDetailsTmpDao.deleteExtendedDetails(),
            clearBalances()
        )
    )

    fun clearBalances() = balancesTmpDao.deleteBalances()

    fun clearClubCards() = clubCardTmpDao.deleteClubcardCards()

    fun clearMarketingPreferences() =
        marketingPreferencesTmpDao.deleteMarketingPreferences()

    fun clearAddOns() = addOnsSectionTmpDao.deleteAddOns()

    fun clearCreditCards() = creditCardRepository.localRemoveCreditCard()

    /**
     * Downloads the contract PDF. Its file name depends on a value that the service-token step can
     * set.
     */
    fun getContract(): Single<DownloadFileData> {
        // Shared holder: it is passed to ServiceTokenFetcher and read only in the map below, after
        // that step has emitted. If nothing sets it, the initial value appears in the name.
        val contractName = AtomicReference<String?>("")
        return generalDao.getUserSingle().flatMap(ServiceTokenFetcher(contractName, this)::invoke).map {
            val source = getResponseBodySource(it)
            DownloadFileData(source, "tesco_mobile_contract_${contractName.get()}.pdf")
        }
    }

    fun getChatCompletable() = chatRepository.startSdk()

    /**
     * Reads the stored counter, or a default entity when none is stored, and writes it back with
     * launchCount plus one while keeping rated. For example, 3 becomes 4.
     */
    fun increaseRateAppCount() =
        generalDao.getRateApp()
            .defaultIfEmpty(RateAppEntity())
            .flatMapCompletable {
                generalDao.insertRateApp(
                    RateAppEntity(it.launchCount + 1, it.rated)
                )
            }

    fun getRateAppEntity(): Single<RateAppEntity> =
        generalDao.getRateApp()
            .defaultIfEmpty(RateAppEntity())

    /**
     * Keeps launchCount and sets rated to true. A default entity is used when nothing is stored
     * yet.
     */
    fun saveRateSubmitted() = generalDao.getRateApp()
        .defaultIfEmpty(RateAppEntity())
        .flatMapCompletable {
            generalDao.insertRateApp(
                RateAppEntity(it.launchCount, true)
            )
        }

    /**
     * Returns whatever the DAO's getAccountBillingSingle query yields.
     */
    fun getRateAppSubmitted(): Single<Boolean> = generalDao.getAccountBillingSingle()

    /**
     * This stream feeds the fourth input of mapUserInformation.
     */
    fun getRateAppSubmittedFlow(): Flowable<Boolean> = generalDao.getAccountBillingFlowable()

    internal suspend fun getSoftUpdateEntity(): SoftUpdateEntity {
        // Falls back to a default entity when nothing is stored.
        return generalDao.getSoftUpdateApp() ?: SoftUpdateEntity()
    }

    /**
     * Returns true at most once per interval. When showAgain is null or in the past, it stores a
     * new showAgain date, computed by DateOffset.addToDate from the interval, and reports true.
     * Until that date passes, later calls return false.
     */
    suspend fun getSoftUpdateVisibility(daysIntervals: Int?): Boolean {
        var shouldShowSoftUpdate = false
        // A null daysIntervals uses 360.
        val interval = daysIntervals ?: 360
        val softUpdateEntity = getSoftUpdateEntity()
        val dateToCheck = DateOffset.addToDate(interval)
        if(softUpdateEntity.showAgain == null || softUpdateEntity.showAgain!! < Date()){
            generalDao.insertSoftUpdateApp(
                softUpdateEntity.copy(
                    showAgain = dateToCheck,
                    interval = interval
                )
            )
            shouldShowSoftUpdate = true
        }
        return shouldShowSoftUpdate
    }

    /**
     * Clears showAgain, so the next getSoftUpdateVisibility call returns true and starts a new
     * interval.
     */
    suspend fun resetSoftUpdateEntity() {
        val softUpdateEntity = getSoftUpdateEntity()
        generalDao.insertSoftUpdateApp(
            softUpdateEntity.copy(
                showAgain = null
            )
        )
    }

    fun getBalancesWithAddons() = getBalancesFlowable()

    /**
     * Sends the new details and, on success, copies the address fields into the cached extended
     * details so the screen matches without a refetch. The security answer is not cached.
     */
    fun savePersonalDetails(msisdn: String, securityQuestionAnswer: String, streetName: String, houseNumber: String?,
                            houseName: String?, city: String?, county: String, eircode: String?): Completable {
        return evmeToClient.mobileApi.updatePersonalDetails(msisdn, SavePersonalDetailsRequest(securityQuestionAnswer,
            streetName, houseNumber, houseName, city, county, eircode)).flatMapCompletable {
            extendedDetailsTmpDao.updateAddress(
                1, streetName, houseNumber, houseName, city, county, eircode)
        }
    }

    /**
     * The server response is mapped with the stored user by ExtendedDetailsNameFunction. The
     * result is passed with newPassword to the authentication manager, and only after the server
     * accepted the change.
     */
    fun changePassword(currentPassword: String, newPassword: String): Completable =
        generalDao.getUserSingle().flatMap { user ->
            evmeToClient.mobileApi
                .changePassword(ChangePasswordRequest(user.msisdn, currentPassword, newPassword))
                .map(ExtendedDetailsNameFunction(user))
        }.flatMapCompletable {
            authenticationManager.changePassword(it, newPassword)
        }

    /**
     * An add-on is shown only when it is active and its label is neither of the two excluded
     * values.
     */
    internal fun isDisplayable(it: AddonEntity) = it.label != "200nw"
            && it.label != "50iw" && it.active

    // Low when what is left drops below a tenth of the total; roaming ("RLAH") add-ons are left out
    internal fun getLowBalanceWarning(addOns: List<AddonEntity>, hasAutoTopUp: Boolean): BalanceWarning? {
        // With auto top-up the total includes roaming add-ons, so the same remaining allowance
        // yields a lower ratio than without it.
        // An add-on's balance is what is left of its allowance (as BalanceItem and BalanceDisplay read them).
        val total = if (hasAutoTopUp) {
            // Roaming add-ons count toward the total only in this branch.
            addOns.sumOf { it.allowance }
        } else {
            addOns.filter { it.label != "RLAH" }.sumOf { it.allowance }
        }
        val remaining = addOns.filter { it.label != "RLAH" }.sumOf { it.balance }
        // Ratio of non-roaming balance left to total allowance, e.g. 0.5 left of 10.0 gives 0.05 and a
        // warning; at 1.0 of 10.0 the ratio is exactly 0.1 and no warning is returned. If total is
        // 0.0 the double division gives NaN or infinity, neither of which is below 0.1, so no
        // warning.
        return if (remaining / total < 0.1) LowDataWarning() else null
    }

    /**
     * Keeps the add-ons whose type equals key and hands them to the factory with the flag. With
     * getLowBalanceWarning, an empty match gives a total of 0.0, so no warning.
     */
    fun filterBalancesByDescription(
        key: String,
        it: List<AddonEntity>, hasAutoTopUp: Boolean,
        balanceWarningFactory: (List<AddonEntity>, Boolean) -> BalanceWarning?
    ) =
        it.filter { it.type == key }.let { balanceWarningFactory(it, hasAutoTopUp) }

    // Expired when every displayable add-on is expired or both balance and allowance are zero
    fun getExpiredWarning(balancesWithAddons: BalancesWithAddons): BalanceWarning? {
        // If no add-on is displayable, all() on the empty list is true, so ExpiredWarning is
        // returned.
        val displayableAddOns = balancesWithAddons.addons.filter { isDisplayable(it) }
        val allExpired = displayableAddOns.all { it.isExpired }
        val balance = balancesWithAddons.balances.mainBalance
        val allowance = balancesWithAddons.balances.bonusBalance
        return if (allExpired || (balance == 0.0 && allowance == 0.0)) ExpiredWarning() else null
    }

    /**
     * combineLatest emits only after all four streams have emitted at least once, then again on
     * each change. The result order is user details, account summary, top-ups, the warning pager
     * when it is kept, then the sorted add-ons.
     */
    private fun mapUserInformation(
        binsObservable: Flowable<BalancesWithAddons>,
        extendedDetailsObservable: Flowable<ExtendedDetailsEntity>,
        trtItemsObservable: Flowable<List<TrtEntity>>,
        isSpecialProductObservable: Flowable<Boolean>
    ): Flowable<List<BalanceListItem>> =
        Flowable.combineLatest(
            binsObservable,
            extendedDetailsObservable,
            trtItemsObservable,
            isSpecialProductObservable,
            ::BalancesPersonalDetails
        )
            .map { details ->
                val isSpecialProduct = details.isBillable
                val accountSummary = PersonalBalance(details)
                val personalDetails = UserDetailsItem(
                    details.extendedDetails.msisdn,
                    details.extendedDetails.firstName,
                    details.extendedDetails.lastName
                )
                // Hidden add-ons are removed before both the warnings and the item list, so they
                // affect neither.
                val displayableAddOns = details.balances.addons.filter { isDisplayable(it) }
                val warnings = BalanceWarningPagerData(
                    listOfNotNull(
                        buildBalances2(
                            details.balances,
                            "DATA",
                            displayableAddOns,
                            DataWarningSelectorFunction(this)
                        )
                    )
                )
                // Items are ordered by WarningTypeComparator before conversion. Each add-on
                // becomes exactly one item: a label from the isSpecialProduct list gives a
                // speedometer item, "alert" gives a units-left item, and anything else gives a
                // plain add-on item.
                val addOnItems = displayableAddOns.sortedWith(WarningTypeComparator(this)).map {
                    when {
                        // This calls the member function isSpecialProduct(label). The local
                        // Boolean with the same name cannot be invoked.
                        isSpecialProduct(it.label) -> AvailableSpeedometerBalance(it)
                        it.label == "alert" -> UnitsLeftBalance(it)
                        else -> AddOnItem(it)
                    }
                }
                // Each cached top-up becomes one TrtItem. chargedAmount goes through
                // BalanceFormatter.centsToEuros and formatMoney, and the account's own msisdn is
                // attached.
                val trtItems = details.trtData.map {
                    TrtItem(
                        it.lastTopupDate,
                        it.nextTopupDate,
                        it.msisdn,
                        it.paymentProfile,
                        BalanceFormatter.centsToEuros(BigDecimal(it.chargedAmount)).formatMoney(),
                        details.extendedDetails.msisdn
                    )
                }
                val resultList = mutableListOf<BalanceListItem>()
                resultList.add(personalDetails)
                resultList.add(accountSummary)
                resultList.addAll(trtItems)
                // Data warnings are left out when the flag is set
                warnings.warnings.takeIf { it.isNotEmpty() && !isSpecialProduct }?.let {
                    resultList.add(warnings)
                }
                resultList.addAll(addOnItems)
                resultList
            }

    /**
     * Prepay accounts get ExpiredWarning first and fall back to the low-data check with the flag
     * set to true. Other accounts get only the low-data check, with the flag set to false.
     */
    internal fun buildBalances2(
        accountBalance: BalancesWithAddons,
        accountBalanceDescription: String,
        addOns: List<AddonEntity>,
        addALowDataBalanceWarningIfNeeded: (
            List<AddonEntity>,
            Boolean
        ) -> BalanceWarning?
    ): BalanceWarning? {
        return if (accountBalance.balances.isPrePay) {
            getExpiredWarning(accountBalance)
                ?: filterBalancesByDescription(
                    accountBalanceDescription,
                    addOns,
                    true,
                    addALowDataBalanceWarningIfNeeded
                )
        } else {
            filterBalancesByDescription(
                accountBalanceDescription,
                addOns,
                false,
                addALowDataBalanceWarningIfNeeded
            )
        }
    }

    fun getMyUsage(page: Int, filterType: FilterType): Single<List<UsageItem>> {
        // PAID is requested from the server as ALL; every other filter is sent unchanged.
        val filterTypeSafe = FilterType.ALL.takeIf { filterType == FilterType.PAID } ?: filterType

        // The original filterType, not the mapped one, is given to PaidUsageFilter after
        // MyUsageMapper has converted the response.
        return generalDao.getUserSingle().flatMap { user ->
            evmeToClient.mobileApi.getUsage(user.msisdn, page, filterTypeSafe.name)
        }.map(MyUsageMapper)
            .map(PaidUsageFilter(filterType))
    }

    /**
     * A successful response with no body gives null. Any non-2xx response throws HttpException
     * with that response.
     */
    internal fun getResponseBodySource(response: Response<ResponseBody>): BufferedSource? {
        return when {
            response.isSuccessful -> response.body()?.source()
            else -> throw HttpException(response)
        }
    }

    /**
     * Exact, case-sensitive match against fifteen product labels; the list is rebuilt on each
     * call.
     */
    internal fun isSpecialProduct(label: String): Boolean = listOf(
        "G40GA", "G100A", "G50A", "G30GA", "G20GA", "G15GA", "G500A",
        "G300A", "G200A", "G5GA", "G2GA", "G1GA", "AB4", "GTU01", "G-60G"
    ).contains(label)

    companion object
}
