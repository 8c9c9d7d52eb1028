package ie.evmeto

import ie.evmeto.addons.AddOnsVM
import ie.evmeto.api.TescoApiClient
import ie.evmeto.balances.BalancesVM
import ie.evmeto.billing.BillingVM
import ie.evmeto.billing.pay.set_up.PaySetUpVM
import ie.evmeto.billing.pay.web.WebPaymentVM
import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.AddOnDao
import ie.evmeto.cache.dao.BalanceDao
import ie.evmeto.cache.dao.ClubcardCardDao
import ie.evmeto.cache.dao.CreditCardDao
import ie.evmeto.cache.dao.ExtendedDetailsDao
import ie.evmeto.cache.dao.MarketingPreferenceDao
import ie.evmeto.cache.dao.TrtDao
import ie.evmeto.cache.dao.UserDataDao
import ie.evmeto.cache.dao.WebPaymentDao
import ie.evmeto.changepassword.ChangePasswordVM
import ie.evmeto.chat.ChatFragmentVM
import ie.evmeto.clubcard.ClubCardFragmentVM
import ie.evmeto.clubcard.edit.ClubCardEditFragmentVM
import ie.evmeto.contact.ContactsVM
import ie.evmeto.forgottenpassword.ForgottenPasswordVM
import ie.evmeto.intro.IntroVM
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.login.LoginVM
import ie.evmeto.main.MainVM
import ie.evmeto.marketingpreferences.MarketingPreferencesVM
import ie.evmeto.more.MoreVM
import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step1.MoveNumberStep1VM
import ie.evmeto.movenumber.step2.MoveNumberStep2VM
import ie.evmeto.movenumber.step3.MoveNumberStep3VM
import ie.evmeto.movenumber.step4.MoveNumberStep4VM
import ie.evmeto.movenumber.step5.MoveNumberStep5VM
import ie.evmeto.movenumber.step6.MoveNumberStep6VM
import ie.evmeto.myusage.MyUsageFragmentVM
import ie.evmeto.onboarding.OnBoardingDao
import ie.evmeto.onboarding.OnBoardingVM
import ie.evmeto.onetrust.OneTrustBannerManager
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.persistence.EvmeToDatabase
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.personaldetails.PersonalDetailsVM
import ie.evmeto.personaldetails.edit.PersonalDetailsEditVM
import ie.evmeto.pin.PinViewModel
import ie.evmeto.pin.biometricSetup.BiometricSetupVM
import ie.evmeto.pin.pinSetup.PinSetupVM
import ie.evmeto.pushnotifications.FcmTokenRegistrar
import ie.evmeto.register.clubcard.RegisterClubCardVM
import ie.evmeto.register.completed.RegistrationCompletedVM
import ie.evmeto.register.introduction.RegisterNumberVm
import ie.evmeto.register.introduction.RegisterPasscodeVM
import ie.evmeto.register.main.MainRegistrationVM
import ie.evmeto.register.main.dialog.county.CountySelectionVM
import ie.evmeto.register.marketingpreferences.RegisterMarketingPreferencesVM
import ie.evmeto.remoteconfig.RemoteConfigManager
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.AddOnsRepository
import ie.evmeto.repository.ChatRepository
import ie.evmeto.repository.ClubCardRepository
import ie.evmeto.repository.CreditCardRepository
import ie.evmeto.repository.MoveNumberRepository
import ie.evmeto.repository.PaymentRepository
import ie.evmeto.repository.RedirectionRepository
import ie.evmeto.repository.RoamingGuideRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.resetpassword.ResetPasswordVM
import ie.evmeto.roamingguide.RoamingGuideVM
import ie.evmeto.security.SecuritySettingsVM
import ie.evmeto.storelocator.StoreLocatorFragmentVM
import ie.evmeto.topups.TopUpsVM
import ie.evmeto.topups.card.CreditCardVm
import ie.evmeto.topups.completion.TopUpCompletionFragmentVM
import ie.evmeto.topups.extras.clubcard_boost.ClubcardBoostVM
import ie.evmeto.topups.extras.voucher.VoucherVM
import ie.evmeto.topups.history.TopUpHistoryVM
import ie.evmeto.topups.scheduled.ScheduledTopUpsVM
import ie.evmeto.utils.AppUtilities

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module declaring the app's databases, DAOs, repositories, managers and view models.
 */

val AppModuleDefinition = module {


    // The single definition keeps one database instance for the whole process. PersistenceDao,
    // OnBoardingDao and AppUtilities all resolve this same object.
    single {
        EvmeToDatabase(androidContext())
    }

    single {
        // This is the DAO injected under the parameter name botDao in the registration view
        // models, since it is the only PersistenceDao definition.
        PersistenceDao(get())
    }


    single {
        OnBoardingDao(get())
    }

    // region - In-memory DB
    single { InMemoryDatabase() }

    // - Data layer
    single { UserDataDao(get()) }
    // Every DAO in this group resolves the one InMemoryDatabase singleton, so data written through
    // one DAO is visible to all the others.
    single { ExtendedDetailsDao(get()) }
    single { BalanceDao(get()) }
    single { AddOnDao(get()) }
    single { MarketingPreferenceDao(get()) }
    single { ClubcardCardDao(get()) }
    single { WebPaymentDao(get()) }
    single { CreditCardDao(get()) }
    single { TrtDao(get()) }

    // region - Authenticator
    single {
        // TescoApiClient and AuthenticationManager depend on each other: the client takes the
        // manager, and the manager takes the client's authenticationApi. Koin resolves both
        // lazily, so neither may be fetched while the other's constructor is still running, or
        // resolution would loop.
        TescoApiClient(
            context = androidContext(),
            authenticationManager = get()
        )
    }

    single {
        // The single scope matters here because every repository reads tokens through this one
        // instance; a factory would give each caller its own authentication state.
        AuthenticationManager(
            context = androidContext(),
            authenticationApi = get<TescoApiClient>().authenticationApi
        )
    }

    // endregion
    factory {
        // Repositories are factories, so each injection builds a new instance. Any state they hold
        // is not shared between view models; shared data has to live in the singleton DAOs or the
        // API client.
        AddOnsRepository(
            addOnsApi = get<TescoApiClient>().addOnsApi,
            addOnDao = get()
        )
    }

    factory {
        // preferenceStore is declared further down among the managers. Declaration order inside a
        // module does not matter because Koin resolves definitions only when they are requested.
        AccountRepository(
            accountApi = get<TescoApiClient>().accountApi,
            extendedDetailsDao = get(),
            authenticationManager = get(),
            preferenceStore = get(),
            balanceDao = get()
        )
    }

    factory {
        ClubCardRepository(
            clubCardApi = get<TescoApiClient>().clubCardApi,
            authenticationManager = get(),
            userDataDao = get(),
            clubcardCardDao = get()
        )
    }

    factory {
        // PaymentRepository needs AddOnsRepository, and Koin builds that as a fresh factory
        // instance for each PaymentRepository.
        PaymentRepository(
            creditCardApi = get<TescoApiClient>().creditCardApi,
            accountApi = get<TescoApiClient>().accountApi,
            creditCardDao = get(),
            addOnsRepository = get()
        )
    }

    factory {
        // TopUpRepository pulls in AccountRepository and PaymentRepository, which in turn builds
        // an AddOnsRepository, so one TopUpRepository creates a small graph of new objects each
        // time.
        TopUpRepository(
            topUpsApi = get<TescoApiClient>().topUpsApi,
            creditCardApi = get<TescoApiClient>().creditCardApi,
            trtDao = get(),
            accountRepository = get(),
            paymentRepository = get(),
            creditCardDao = get()
        )
    }


    factory {
        MoveNumberRepository(
            moveNumberApi = get<TescoApiClient>().moveNumberApi
        )
    }

    factory {
        RedirectionRepository(github = get<TescoApiClient>().github)
    }

    factory {
        ChatRepository(chatApi = get<TescoApiClient>().chatApi)
    }

    factory {
        CreditCardRepository(
            creditCardApi = get<TescoApiClient>().creditCardApi,
            webPaymentDao = get()
        )
    }

    factory {
        RoamingGuideRepository(utilitiesApi = get<TescoApiClient>().utilitiesApi)
    }

    // region - Managers
    single { MoveNumberViewModel() }
    single { OneTrustBannerManager() }
    single { RemoteConfigManager() }
    single { PreferenceStore(androidContext()) }

    single {
        // FcmTokenRegistrar is a singleton but keeps the AccountRepository it was given at
        // creation, so that repository instance lives as long as the application.
        FcmTokenRegistrar(
            context = androidContext(),
            accountRepository = get()
        )
    }

    single {
        // This passes the SharedPreferences held by PreferenceStore, not the store itself, so both
        // read and write the same preferences file.
        AppUtilities(
            sharedPreferences = get<PreferenceStore>().store,
            evmeToDatabase = get()
        )
    }

    // endregion
    // region - View Models
    viewModel { MainVM(accountRepository = get(), onBoardingDao = get(), balanceDao = get()) }

    viewModel {
        BalancesVM(
            accountRepository = get()
        )
    }

    viewModel {
        AddOnsVM(
            addOnsRepository = get()
        )
    }

    viewModel {
        TopUpsVM(
            accountRepository = get(),
            topUpRepository = get()
        )
    }

    viewModel {
        CreditCardVm(
            accountRepository = get(),
            paymentRepository = get(),
            topUpRepository = get()
        )
    }

    viewModel {
        ClubcardBoostVM(
            accountRepository = get(),
            paymentRepository = get(),
            topUpRepository = get(),
            addOnsRepository = get()
        )
    }

    viewModel {
        TopUpHistoryVM(
            topUpRepository = get()
        )
    }

    viewModel {
        ScheduledTopUpsVM(
            topUpRepository = get()
        )
    }

    viewModel { VoucherVM(accountRepository = get(), topUpRepository = get()) }

    viewModel {
        BillingVM(
            accountRepository = get()
        )
    }

    viewModel { MoreVM(accountRepository = get()) }

    viewModel { IntroVM(authenticationManager = get()) }

    viewModel {
        LoginVM(
            authenticationManager = get(),
            accountRepository = get(),
            preferenceStore = get(),
            clubCardRepository = get(),
            addOnsRepository = get(),
            balanceDao = get(),
            onBoardingDao = get()
        )
    }

    viewModel {
        RoamingGuideVM(roamingGuideRepository = get())
    }

    // botDao and pref are resolved by type, which means the PersistenceDao and PreferenceStore
    // singletons.
    viewModel { RegisterNumberVm(pref = get(), botDao = get()) }
    viewModel { RegisterPasscodeVM(accountRepository = get(), pref = get()) }
    viewModel { RegisterClubCardVM(accountRepository = get(), botDao = get()) }

    viewModel {
        RegisterMarketingPreferencesVM(
            accountRepository = get(),
            pref = get()
        )
    }

    viewModel {
        MainRegistrationVM(
            accountRepository = get(),
            pref = get()
        )
    }
    viewModel { ForgottenPasswordVM(accountRepository = get()) }

    viewModel {
        PersonalDetailsVM(
            accountRepository = get(),
            pref = get(),
            authenticationManager = get()
        )
    }

    viewModel {
        PersonalDetailsEditVM(
            accountRepository = get()
        )
    }

    viewModel {
        ChangePasswordVM(
            accountRepository = get(),
            pref = get()
        )
    }

    viewModel {
        MarketingPreferencesVM(
            accountRepository = get(),
            pref = get()
        )
    }

    viewModel {
        ClubCardFragmentVM(
            clubCardRepository = get()
        )
    }

    viewModel { ClubCardEditFragmentVM(clubCardRepository = get(), pref = get()) }
    viewModel { MoveNumberStep1VM() }
    viewModel { MoveNumberStep2VM() }
    viewModel { MoveNumberStep3VM() }
    viewModel { MoveNumberStep4VM(accountRepository = get()) }
    viewModel { MoveNumberStep5VM(moveNumberRepository = get()) }
    viewModel { MoveNumberStep6VM(moveNumberRepository = get()) }
    viewModel { ContactsVM() }
    viewModel { StoreLocatorFragmentVM() }
    viewModel { PaySetUpVM(accountRepository = get(), redirectionRepository = get()) }
    viewModel { WebPaymentVM(creditCardRepository = get(), accountRepository = get()) }

    viewModel {
        MyUsageFragmentVM(
            accountRepository = get()
        )
    }

    viewModel {
        ChatFragmentVM(
            chatRepository = get(),
            accountRepository = get()
        )
    }

    viewModel {
        OnBoardingVM(
            onBoardingDao = get(),
            balanceDao = get(),
            accountRepository = get()
        )
    }

    viewModel { CountySelectionVM(accountRepository = get()) }
    viewModel { RegistrationCompletedVM(preferenceStore = get()) }

    viewModel {
        TopUpCompletionFragmentVM(
            accountRepository = get(),
            topUpRepository = get()
        )
    }

    viewModel {
        ResetPasswordVM(
            accountRepository = get()
        )
    }

    viewModel {
        PinViewModel(
            accountRepository = get()
        )
    }

    viewModel {
        PinSetupVM(
            accountRepository = get()
        )
    }

    viewModel {
        // These view models receive the application context from androidContext(), not an Activity
        // context, so they do not hold a reference to a screen.
        BiometricSetupVM(
            context = androidContext()
        )
    }

    viewModel {
        SecuritySettingsVM(
            context = androidContext()
        )
    }
    // endregion

}
