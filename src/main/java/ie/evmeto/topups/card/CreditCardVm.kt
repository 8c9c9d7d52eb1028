/*
 * Holds the state behind the card top-up screen: phone number, amount, optional schedule date and
 * saved card. Methods from BaseCreditCardVM such as subscribeSingle, submitPayment and
 * proceedToWebPayment run the Rx calls and push results into screenState and the event streams the
 * screen observes. On construction it prefills the phone number. getTopUpsLocalData then watches
 * stored items and chooses between loading card data and navigating. submitTopUp branches on
 * whether a date is set: with no date it pays immediately through the web-payment flow, otherwise
 * it creates a recurring top-up.
 */
package ie.evmeto.topups.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import ie.evmeto.base.card.BaseCreditCardVM
import ie.evmeto.billing.model.TopUp
import ie.evmeto.billing.model.WebPaymentBundle
import ie.evmeto.billing.model.api.InitialHostedIntegrationResponse
import ie.evmeto.cache.entities.TrtEntity
import ie.evmeto.extension.formatPhoneNumber
import ie.evmeto.extension.toCents
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.CreditCardRepository
import ie.evmeto.repository.PaymentRepository
import ie.evmeto.repository.RedirectionRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.card.model.PaymentMethod
import ie.evmeto.topups.card.model.TopUpSubmitData
import ie.evmeto.topups.card.model.TopUpValidator
import ie.evmeto.view.ContentState
import ie.evmeto.view.DialogErrorType
import ie.evmeto.view.ErrorState
import ie.evmeto.view.LoadingState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import one.adastra.base.event.SingleLiveEvent

class CreditCardVm(
    private val topUpsRepository: TopUpRepository,
    private val accountRepository: AccountRepository,
    paymentRepository: PaymentRepository,
    redirectionRepository: RedirectionRepository,
    private val creditCardRepository: CreditCardRepository
) :
    BaseCreditCardVM(paymentRepository, redirectionRepository, creditCardRepository) {

    /**
     * Number found at start-up, kept so submitTopUp can tell whether the user edited the phone
     * field.
     */
    private var savedPhoneNumber: String? = null
    /**
     * Non-null while the stored-items stream is subscribed, which stops getTopUpsLocalData from
     * subscribing twice.
     */
    private var topUpsDisposable: Disposable? = null

    val resetEvent = SingleLiveEvent<Unit>()
    val scheduleDate = SingleLiveEvent<LocalDateTime>()

    val noDateEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val navigateEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    val phoneNumberLiveData: MutableLiveData<String> = MutableLiveData()
    private val phoneValidLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Checks the phone input from the number LiveData and the validity flag that setPhoneValid
     * writes.
     */
    val phoneInputState: TopUpValidator = TopUpValidator(
        phoneNumberLiveData, phoneValidLiveData
    )

    val topUpSuccessEvent = SingleLiveEvent<Unit>()

    val phoneNumber get() = phoneNumberLiveData.value?.formatPhoneNumber()
    val formState = SingleLiveEvent<PaymentFormState>()
    val paymentState = SingleLiveEvent<TopUpSubmitData>()

    val cardDismissEvent = SingleLiveEvent<Unit>()

    /**
     * Java callers see this getter as getSavedTrtLiveData.
     */
    @get:JvmName("getSavedTrtLiveData")
    val savedCardLiveData = MutableLiveData<TrtEntity>()

    val savedCardEvent = SingleLiveEvent<TrtEntity>()

    val paymentSuccessEvent = SingleLiveEvent<Unit>()

    // seek bar step n maps to a top-up of (n + 1) * 5 euro
    val seekBarValue: MutableLiveData<Int> = MutableLiveData(2)
    /**
     * With the default step of 2 this gives 15. LiveData.map only computes values while it has an
     * active observer.
     */
    private val topUpAmountLiveData = seekBarValue.map { BigDecimal((it + 1) * 5) }
    val topUpAmount: LiveData<BigDecimal> get() = topUpAmountLiveData
    val topUpDate: MutableLiveData<Long?> = MutableLiveData(null)

    val topUpDateValue get() = topUpDate.value

    /**
     * Zips two lookups so the field is filled once, after both finish. When the second flag is
     * true, the number is dropped and the field stays empty.
     */
    init {
        subscribeSuccess(
            Single.zip(
                topUpsRepository.getUserMsisdn(),
                accountRepository.getRateAppSubmitted(),
                { existingNumber, isBillable -> TopUpNumber(if (isBillable) null else existingNumber) }
            )
        ) { topUpNumber ->
            savedPhoneNumber = topUpNumber.number
            topUpNumber.number?.let {
                phoneNumberLiveData.value = it
            }
        }
    }

    /**
     * Both completion and error become the same item, so this Single never fails the zip in
     * getSavedCardSource.
     */
    fun getAccountPhone() = accountRepository.getScheduledTopUps().toSingleDefault("").onErrorReturnItem("")

    fun getTopUpsLocalData() {
        if (topUpsDisposable != null) return
        // distinctUntilChanged keeps an unchanged list from triggering another reload or
        // navigation.
        val getTrtListFlow = accountRepository.getTrtItemsFlow().distinctUntilChanged()
        topUpsDisposable = subscribeFlowable(
            getTrtListFlow,
            { list ->
                savedCardLiveData.postValue(list.firstOrNull())
                // An empty list loads card data and fires noDateEvent. A non-empty list fetches
                // the card and fires navigateEvent.
                if (list.isEmpty()) {
                    initCreditCardData()
                    noDateEvent.call()
                } else {
                    fetchCreditCard()
                    navigateEvent.call()
                }
            },
            { _ ->
                topUpsDisposable = null
                screenState.postValue(
                    ErrorState(DialogErrorType.GENERIC, ::getTopUpsLocalData)
                )
            }
        )
    }

    fun initCreditCardData(forceRefresh: Boolean = false) {
        val source = getSavedCardSource(forceRefresh)
        subscribeSingle(
            source,
            { _ -> screenState.postValue(ContentState) },
            { _ ->
                screenState.postValue(
                    ErrorState(DialogErrorType.GENERIC) { initCreditCardData() }
                )
            })
    }

    fun reloadData() {
        resetForm()
        getTopUpsLocalData()
    }

    /**
     * The amount is converted to cents: 15 becomes 1500. requireNotNull throws if no phone number
     * was entered.
     */
    fun scheduleTopUp(topUpAmount: BigDecimal, topUpDate: Long) {
        val phone = requireNotNull(phoneNumberLiveData.value).formatPhoneNumber()
        subscribeCompletable(
            topUpsRepository.createTimeRecurringTopUp(
                phone,
                topUpDate,
                topUpAmount.multiply(BigDecimal(100))
            ),
            ::onRecurringTopUpSuccess,
            { onTopUpFailure() }
        )
    }

    /**
     * Puts the screen back to content and reports an unsuccessful submit, the same as
     * onTopUpFailure.
     */
    override fun initialIntegrationPaymentFail(t: Throwable) {
        screenState.setValue(ContentState)
        paymentState.setValue(TopUpSubmitData(false))
    }

    fun setTopUpDate(year: Int, month: Int, day: Int) {
        // month is taken as zero-based, so month 11 becomes December. The value stored is epoch
        // millis at local midnight in the system zone.
        topUpDate.setValue(LocalDate.of(year, month + 1, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
    }

    /**
     * The web payment uses the amount from the response, not the seek bar, and needs a phone
     * number to be set.
     */
    override fun initialIntegrationPaymentSuccess(response: InitialHostedIntegrationResponse) {
        proceedToWebPayment(
            WebPaymentBundle(
                TopUp(
                    response.amountInCents,
                    requireNotNull(phoneNumber)
                ),
                response.cleanUrl,
                response.orderCode
            )
        )
    }

    fun fireNoDateEvent() {
        // Only fires when neither a date nor a saved card exists.
        if (topUpDate.value == null && savedCardLiveData.value == null) {
            noDateEvent.call()
        }
    }

    fun fireSavedCardEvent() {
        savedCardEvent.call()
    }

    fun onTopUpFailure() {
        screenState.setValue(ContentState)
        paymentState.setValue(TopUpSubmitData(false))
    }

    fun onRecurringTopUpSuccess() {
        screenState.setValue(ContentState)
        topUpSuccessEvent.call()
        // Passes the chosen date along so the result shows it was a scheduled top-up.
        paymentState.setValue(TopUpSubmitData(true, topUpDate.value))
    }

    fun refreshSavedCard() {
        repostSavedCard()
    }

    fun setScheduleEnabled(isEnabled: Boolean) {
        // Turning scheduling on with no saved card suggests tomorrow. Turning it off clears the
        // date and resets the form.
        if (isEnabled) {
            if (savedCardLiveData.value == null) {
                scheduleDate.setValue(
                    LocalDateTime.now().plusDays(1)
                )
            }
        } else {
            topUpDate.setValue(null)
            resetEvent.call()
        }
    }

    fun submitTopUp() {
        screenState.setValue(LoadingState)
        // requireNotNull throws unless the screen observes topUpAmount, because the mapped value
        // is empty without an active observer.
        val topUpAmount = requireNotNull(topUpAmountLiveData.value)
        val date = topUpDateValue

        // Both numbers are formatted before comparing, so formatting-only differences do not count
        // as a change.
        val hasPhoneChanged = phoneNumber != savedPhoneNumber?.formatPhoneNumber()
        val dateAvailable = date != null
        // Published before branching, so observers see the form snapshot even if the payment call
        // fails.
        formState.setValue(PaymentFormState(topUpAmount, hasPhoneChanged, isProcessing(), dateAvailable))

        if (date == null) {
            submitPayment(TopUp(topUpAmount.toCents().longValueExact(), requireNotNull(phoneNumber)))
        } else {
            scheduleTopUp(topUpAmount, date)
        }
    }

    private fun repostSavedCard() {
        // Posts the same card again so observers redraw; does nothing when there is no card.
        savedCardLiveData.value?.let { savedCardLiveData.postValue(it) }
    }

    private fun deleteSavedCardRequest(trtItem: TrtEntity): Completable {
        return accountRepository.deleteTrtApiCall(trtItem.msisdn)
    }

    fun setPhoneValid(isValid: Boolean) {
        phoneValidLiveData.setValue(isValid)
    }

    fun onCardVisibilityChanged(visible: Boolean) {
        if (visible) return
        cardDismissEvent.call()
    }

    /**
     * Waits for both sources and keeps only the card, discarding the other value.
     */
    private fun getSavedCardSource(forceRefresh: Boolean): Single<PaymentMethod> {
        return Single.zip(
            getAccountPhone(),
            fetchCreditCardSingle(forceRefresh)
        ) { _, savedCard ->
            savedCard
        }
    }

    fun onSavedCardClicked() {
        savedCardLiveData.value?.let { removeSavedCard(it) }
    }

    /**
     * Deletes the stored item by its msisdn. On success it reloads card data and fires
     * paymentSuccessEvent; on failure it records the error and shows content again.
     */
    private fun removeSavedCard(savedCard: TrtEntity) {
        screenState.setValue(LoadingState)
        subscribeCompletable(
            deleteSavedCardRequest(savedCard), {
                resetForm()
                paymentSuccessEvent.call()
            }
        ) { error ->
            Firebase.crashlytics.recordException(error)
            screenState.setValue(ContentState)
        }
    }

    private fun resetForm() {
        // Shows loading until initCreditCardData posts content or an error.
        screenState.setValue(LoadingState)
        initCreditCardData()
    }

    fun fetchCreditCardSingle(forceRefresh: Boolean): Single<PaymentMethod> {
        // Also publishes the card to the base class's savedCard as a side effect of each
        // successful fetch.
        return creditCardRepository.getCreditCard(forceRefresh)
            .doOnSuccess { savedCard.postValue(it) }
    }

    companion object
}
