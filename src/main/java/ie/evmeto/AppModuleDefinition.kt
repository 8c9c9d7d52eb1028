/*
 * Declares, with Koin, a Room database kept on disk and an in-memory Room database, the DAOs taken
 * from each, the API client and authentication manager, the repositories, the managers and the
 * screens' view models. Databases, DAOs, the client, the authentication manager and the managers
 * are single definitions, so each is built once on first request and then shared. Repositories are
 * factories, so every request builds a new one on top of those shared singles. View models take
 * their dependencies through get(), which picks a definition by the parameter's type. Nothing runs
 * until a definition is first requested, so a type with no matching definition fails at that
 * moment rather than when the module loads.
 */
package ie.evmeto

import androidx.room.Room
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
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


    // The single definition keeps one database instance for the whole process. PersistenceDao
    // and OnBoardingDao both resolve this same object.
    single {
        // Room runs the listed migrations in sequence from the stored version up to the current
        // one, so a database at version 1 goes through 1_2, then 2_3, then 3_4. No destructive
        // fallback is set, so an on-disk version with no path through this chain makes Room throw
        // when the database is opened instead of wiping it. build() only configures the object;
        // the file is opened on first DAO use.
        Room.databaseBuilder(androidContext(), EvmeToDatabase::class.java, "tesco_mobile_database")
            .addMigrations(EvmeToDatabase.MIGRATION_1_2, EvmeToDatabase.MIGRATION_2_3, EvmeToDatabase.MIGRATION_3_4)
            .build()
    }

    // Koin registers this single under the DAO's return type, so the DAO is fetched from the
    // database once and that same object goes to every class asking for the type.
    single {
        get<EvmeToDatabase>().getPermissionDao()
    }


    // Built once from the same database single; whichever of these two DAOs is requested first is
    // the one that causes the database itself to be built.
    single {
        get<EvmeToDatabase>().getOnboardingDao()
    }

    // region - In-memory DB
    single { Room.inMemoryDatabaseBuilder(androidContext(), InMemoryDatabase::class.java).build() }

    // - Data layer
    single { get<InMemoryDatabase>().userDataDao() }
    // Every DAO from here to trtDao comes from the one in-memory database single, so they share
    // one database, and all of these tables start empty on each process start and vanish when the
    // process ends.
    single { get<InMemoryDatabase>().extendedDetailsDao() }
    single { get<InMemoryDatabase>().balanceDao() }
    single { get<InMemoryDatabase>().addOnDao() }
    single { get<InMemoryDatabase>().marketingPreferenceDao() }
    single { get<InMemoryDatabase>().clubcardCardDao() }
    single { get<InMemoryDatabase>().webPaymentDao() }
    single { get<InMemoryDatabase>().creditCardDao() }
    single { get<InMemoryDatabase>().trtDao() }

    // region - Authenticator
    single {
        // AuthenticationManager takes this client, so the client must not take the manager, or
        // resolution would loop.
        TescoApiClient(
            generalDao = get(), redirectionTmpDao = get(), encryptor = get(),
            appContext = androidContext()
        )
    }

    // One AuthenticationManager exists per Koin container; every view model and AccountRepository
    // that asks for it receives this object, so anything it keeps in memory is seen by all of
    // them.
    single {
        AuthenticationManager(
            evmeToClient = get(), generalDao = get(), userTmpDao = get(), encryptor = get(),
            onBoardingDao = get()
        )
    }

    // endregion
    factory {
        // As a factory this builds a new AddOnsRepository for each injection; the instances differ
        // but share the singleton client and DAOs underneath.
        AddOnsRepository(
            evmeToClient = get(), generalDao = get(),
            addOnsSectionTmpDao = get()
        )
    }

    // Each consumer gets its own AccountRepository, so fields held inside one instance are not
    // seen by another; anything that must be common across screens has to sit in the singleton
    // DAOs, client or manager it is given.
    factory {
        // chatRepository and creditCardRepository are declared further down. Declaration order
        // inside a module does not matter because Koin resolves definitions only when they are
        // requested.
        AccountRepository(
            evmeToClient = get(), addOnsSectionTmpDao = get(), clubCardTmpDao = get(),
            extendedDetailsTmpDao = get(), marketingPreferencesTmpDao = get(), generalDao = get(),
            authenticationManager = get(),
            chatRepository = get(), trtDao = get(), creditCardRepository = get(),
            balancesTmpDao = get()
        )
    }

    // PersonalDetailsVM, ClubCardFragmentVM and ClubCardEditFragmentVM each get a separate
    // ClubCardRepository from this factory.
    factory {
        ClubCardRepository(
            evmeToClient = get(),
            generalDao = get(),
            clubCardTmpDao = get()
        )
    }

    factory {
        // PaymentRepository needs AccountRepository, and Koin builds that as a fresh factory
        // instance for each PaymentRepository.
        PaymentRepository(
            context = androidContext(),
            evmeToClient = get(),
            generalDao = get(),
            accountRepository = get()
        )
    }

    factory {
        // TopUpRepository pulls in AccountRepository, which in turn builds a ChatRepository and a
        // CreditCardRepository, so one TopUpRepository creates a small graph of new objects each
        // time.
        TopUpRepository(
            generalDao = get(),
            evmeToClient = get(),
            accountRepository = get()
        )
    }


    // Used by MoveNumberStep1VM and steps 4 to 6, each getting its own instance.
    factory {
        MoveNumberRepository(
            generalDao = get(), evmeToClient = get()
        )
    }

    // Needs only one DAO; MainVM, TopUpsVM, CreditCardVm and PaySetUpVM each receive a separate
    // instance.
    factory {
        RedirectionRepository(redirectionTmpDao = get())
    }

    // Besides ChatFragmentVM, every AccountRepository requests one of these, so a screen that
    // injects several repositories ends up with several ChatRepository objects.
    factory {
        ChatRepository(generalDao = get())
    }

    // Same pattern as ChatRepository: every AccountRepository also builds one, on top of those
    // requested directly.
    factory {
        CreditCardRepository(
            evmeToClient = get(), generalDao = get(),
            creditCardDao = get()
        )
    }

    factory {
        RoamingGuideRepository()
    }

    // region - Managers
    single { MoveNumberViewModel() }
    // The SDK object is constructed inline rather than as a Koin definition of its own, so it
    // cannot be injected directly and exists once, inside this single manager.
    single { OneTrustBannerManager(OTPublishersHeadlessSDK(androidContext()), "YOUR_ONETRUST_APP_ID") }
    single { RemoteConfigManager(sharedPrefs = get()) }
    // As a single, every class that injects PreferenceStore shares one instance built with the
    // Koin Android context.
    single { PreferenceStore(androidContext()) }

    single {
        FcmTokenRegistrar()
    }

    single {
        AppUtilities()
    }

    // endregion
    // region - View Models
    viewModel { MainVM(redirectionRepository = get(), accountRepository = get(), authenticationManager = get(), sharedPrefs = get(), remoteConfig = get()) }

    // A viewModel definition gives each owner its own instance, kept across configuration changes
    // and cleared with the owner; the AccountRepository it receives is a fresh factory instance
    // built at the same moment.
    viewModel {
        BalancesVM(
            accountRepository = get(), sharedPrefs = get()
        )
    }

    viewModel {
        AddOnsVM(
            addOnsRepository = get(), accountRepository = get(), sharedPrefs = get()
        )
    }

    viewModel {
        TopUpsVM(
            accountRepository = get(),
            redirectionRepository = get(), sharedPrefs = get()
        )
    }

    // This view model pulls in the largest graph here: one AccountRepository directly, one inside
    // PaymentRepository and one inside TopUpRepository makes three, so three ChatRepository
    // objects, and with the one requested directly, four CreditCardRepository objects.
    viewModel {
        CreditCardVm(
            accountRepository = get(),
            paymentRepository = get(),
            topUpsRepository = get(), redirectionRepository = get(), creditCardRepository = get()
        )
    }

    viewModel {
        ClubcardBoostVM(
            accountRepository = get(),
            topUpsRepository = get()
        )
    }

    viewModel {
        TopUpHistoryVM(
            topUpsRepository = get()
        )
    }

    viewModel {
        ScheduledTopUpsVM(
            topUpsRepository = get(), accountRepository = get()
        )
    }

    viewModel { VoucherVM(accountRepository = get(), topUpsRepository = get()) }

    viewModel {
        BillingVM(
            accountRepository = get(), sharedPrefs = get()
        )
    }

    // MoreVM and the move-number step view models all take moveNumberSharedDataManager, so
    // whatever that type resolves to is the one path by which they can share state.
    viewModel { MoreVM(accountRepository = get(), moveNumberSharedDataManager = get(), sharedPrefs = get()) }

    viewModel { IntroVM(authenticationManager = get()) }

    viewModel {
        LoginVM(
            authenticationManager = get()
        )
    }

    viewModel {
        RoamingGuideVM(roamingGuideRepository = get())
    }

    // authenticationManager and authManager are resolved by type, which means the
    // AuthenticationManager singleton.
    viewModel { RegisterNumberVm(authenticationManager = get()) }
    viewModel { RegisterPasscodeVM(authenticationManager = get()) }
    viewModel { RegisterClubCardVM(accountRepository = get(), authManager = get()) }

    viewModel {
        RegisterMarketingPreferencesVM(
            accountRepository = get()
        )
    }

    viewModel {
        MainRegistrationVM()
    }
    viewModel { ForgottenPasswordVM(authenticationManager = get()) }

    viewModel {
        PersonalDetailsVM(
            accountRepository = get(),
            clubCardRepository = get()
        )
    }

    viewModel {
        PersonalDetailsEditVM(
            accountRepository = get()
        )
    }

    viewModel {
        ChangePasswordVM(
            accountRepository = get()
        )
    }

    viewModel {
        MarketingPreferencesVM(
            accountRepository = get()
        )
    }

    viewModel {
        ClubCardFragmentVM(
            clubCardRepository = get()
        )
    }

    viewModel { ClubCardEditFragmentVM(clubCardRepository = get()) }
    // Each step is a separate viewModel definition, so moving between steps creates a new view
    // model; data carried from one step to the next can only travel through the dependencies they
    // share, not through the view models themselves.
    viewModel { MoveNumberStep1VM(moveNumberSharedDataManager = get(), moveNumberRepository = get()) }
    viewModel { MoveNumberStep2VM(moveNumberSharedDataManager = get()) }
    viewModel { MoveNumberStep3VM(moveNumberSharedDataManager = get()) }
    viewModel { MoveNumberStep4VM(moveNumberSharedDataManager = get(), moveNumberRepository = get()) }
    viewModel { MoveNumberStep5VM(moveNumberSharedDataManager = get(), moveNumberRepository = get()) }
    viewModel { MoveNumberStep6VM(moveNumberSharedDataManager = get(), moveNumberRepository = get()) }
    viewModel { ContactsVM() }
    viewModel { StoreLocatorFragmentVM() }
    viewModel { PaySetUpVM(paymentRepository = get(), redirectionRepository = get(), creditCardRepository = get()) }
    // PaymentRepository and TopUpRepository each bring an AccountRepository, so this view model
    // holds two of those and three CreditCardRepository objects counting the one passed directly.
    viewModel { WebPaymentVM(creditCardRepository = get(), paymentRepository = get(), topUpRepository = get()) }

    viewModel {
        MyUsageFragmentVM(
            accountRepository = get()
        )
    }

    // chatRepository here is a separate object from the ChatRepository built inside
    // accountRepository, since both come from the factory.
    viewModel {
        ChatFragmentVM(
            chatRepository = get(),
            accountRepository = get(), evdeDexPushManager = get()
        )
    }

    viewModel {
        OnBoardingVM(
            authenticationManager = get()
        )
    }

    // CountySelectionVM, like ContactsVM and StoreLocatorFragmentVM, is built with no arguments,
    // so Koin resolves nothing for it.
    viewModel { CountySelectionVM() }
    viewModel { RegistrationCompletedVM(accountRepository = get(), authenticationManager = get()) }

    viewModel {
        TopUpCompletionFragmentVM()
    }

    viewModel {
        ResetPasswordVM(
            accountRepository = get(), authenticationManager = get()
        )
    }

    viewModel {
        PinViewModel(
            accountRepository = get(), sharedPrefs = get()
        )
    }

    viewModel {
        PinSetupVM(
            sharedPrefs = get()
        )
    }

    // BiometricSetupVM receives the same AuthenticationManager single as the login, intro and
    // registration view models.
    viewModel {
        BiometricSetupVM(
            sharedPrefs = get(), authenticationManager = get()
        )
    }

    viewModel {
        SecuritySettingsVM(
            sharedPrefs = get()
        )
    }
    // endregion

}
