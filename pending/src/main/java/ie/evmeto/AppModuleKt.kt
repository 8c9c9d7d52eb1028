package ie.evmeto

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin resolves definitions lazily, so their order here does not matter; every type requested
 * through scope.get must still be declared in some loaded module or resolution fails at runtime.
 */
public val appModule: Module = module {
    // Singles share one DAO per container; factories below build a new repository on every
    // request.
    single(definition = InMemoryDaoEDefinition)
    single(definition = InMemoryDaoIDefinition)
    single(definition = InMemoryDaoFDefinition)
    single(definition = InMemoryDaoJDefinition)
    factory(definition = AddOnsRepositoryDefinition)
    factory(definition = AccountRepositoryDefinition)
    factory(definition = UserRepositoryDefinition)
    factory(definition = CardPaymentRepositoryDefinition)
    viewModel(definition = AddOnsVMDefinition)
    viewModel(definition = TopUpsVMDefinition)
    viewModel(definition = CreditCardVMDefinition)
    viewModel(definition = ClubcardBoostVMDefinition)
    viewModel(definition = TopUpHistoryVMDefinition)
    viewModel(definition = ScheduledTopUpsVMDefinition)
    single(definition = OnboardingDefinition)
    viewModel(definition = MoveNumberStep1VMDefinition)
    viewModel(definition = MoveNumberStep2VMDefinition)
    single(definition = InMemoryDaoKDefinition)
    viewModel(definition = MoveNumberStep3VMDefinition)
    viewModel(definition = MoveNumberStep4VMDefinition)
    viewModel(definition = MoveNumberStep5VMDefinition)
    viewModel(definition = MoveNumberStep6VMDefinition)
}
