/*
 * Shared view model for logout: logout runs the repository's completable with loading raised while
 * it runs, and on success clears the local cache and stored user data before emitting logoutEvent
 * for the fragment to navigate.
 */
package ie.evmeto.base

import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.fireAndForget
import one.adastra.base.viewmodel.BaseViewModel

abstract class NavigationVM(
  val accountRepository: AccountRepository,
  private val sharedPrefs: PreferenceStore
) : BaseViewModel() {

  val logoutEvent = SingleLiveEvent<Unit>()

  val loading = SingleLiveEvent<Boolean>()

  fun logout() {
    // A second call while the first request is still marked as loading is ignored.
    if (loading.value == true) return

    accountRepository.getAllUserCompletable()
      .doOnSubscribe { loading.postValue(true) }
      .doFinally { loading.postValue(false) }
      .subscribeCompletable(
        ::onLogoutSuccessful,
        ::onLogoutFail
      )
  }

  private fun onLogoutSuccessful() {
    accountRepository.clearLocalCache()
      .fireAndForget()

    sharedPrefs.clearUserData()

    logoutEvent.call()
  }

  private fun onLogoutFail(e: Throwable) {
    e.printStackTrace()
    throw e
  }
}
