/*
 * Wraps the remote auth API and the local DAOs behind Rx types that do nothing until subscribed.
 * The registration path fetches a status string and maps it to an AuthenticationResult. Some
 * statuses trigger a further request or a local insert first. validatePasscode runs that same
 * status check only after the server accepts the passcode. The login path authenticates with basic
 * credentials, then stores the user, session and permissions as a side effect. loginUser then
 * loads the onboarding record keyed by the normalized msisdn, creating one when none exists.
 */
package ie.evmeto.login

import ie.evmeto.api.TescoApiClient
import ie.evmeto.cache.dao.UserDataDao
import ie.evmeto.cache.entities.ResetPasswordActionEntity
import ie.evmeto.cache.entities.UserDataEntity
import ie.evmeto.extension.removeWhitespace
import ie.evmeto.forgottenpassword.model.ResetPasswordRequest
import ie.evmeto.onboarding.OnBoardingDao
import ie.evmeto.onboarding.UserForOnBoarding
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.persistence.entities.Session
import ie.evmeto.persistence.entities.UserEntity
import ie.evmeto.persistence.entities.UserPermissions
import ie.evmeto.register.RegistrationPasscode
import ie.evmeto.register.introduction.model.PasscodeValidationException
import ie.evmeto.register.introduction.model.RegistrationStatus
import ie.evmeto.register.introduction.model.ValidatePasscodeRequest
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.AppUtilities
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import okhttp3.Credentials

class AuthenticationManager(
	private val evmeToClient: TescoApiClient,
	private val generalDao: PersistenceDao,
	private val userTmpDao: UserDataDao,
	private val encryptor: AppUtilities,
	private val onBoardingDao: OnBoardingDao
) {

	/**
	 * Where the caller goes after a status check; getRegistrationResult derives each value from
	 * exactly one server status string.
	 */
	enum class AuthenticationResult {
		SELFCARE_REGISTRATION,
		FULL_REGISTRATION,
		FULL_REGISTRATION_MBB,
		NO_REGISTRATION_REQUIRED,
		REQUEST_NOT_VALIDATED
	}

	private fun createOnBoardingUser(
		msisdn: String,
		accountBilling: Boolean
	): Single<UserForOnBoarding> {
		// A new onboarding record is always built with its third flag set to false.
		val user = UserForOnBoarding(msisdn, accountBilling, false)
		// The user is emitted only after the insert completes; if the insert fails, that error is
		// what the Single emits.
		return addUserToOnBoardingProcess(user).andThen(Single.defer { Single.just(user) })
	}


	fun insertUserData(msisdn: String): Completable = userTmpDao.insertUserData(UserDataEntity(msisdn))

	fun clearUserData(): Completable = generalDao.deleteUser()

	fun deleteUser(msisdn: String): Completable = generalDao.deleteUser()

	fun insertResetPasswordAction(): Completable =
		userTmpDao.insertResetPasswordAction(ResetPasswordActionEntity())


	private fun authenticateWithResult(
		msisdn: String,
		authenticationResult: AuthenticationResult
	): Single<AuthenticationResult> {
		// The given result is emitted once the passcode request completes; a failed request
		// becomes the Single's error instead.
		return evmeToClient.authApi.generatePasscode(msisdn).toSingle { authenticationResult }
	}

	fun getRegistrationStatus(msisdn: String): Single<AuthenticationResult> {
		// The status is fetched first; the mapping may then issue another call, so the Single
		// finishes only when that call does.
		return evmeToClient.authApi.getRegistration(msisdn).flatMap {
			getRegistrationResult(it, msisdn)
		}
	}

	fun submitRegistration(registrationRequest: RegistrationRequest): Completable {
		return evmeToClient.authApi.selfCareRegistration(registrationRequest)
	}

	fun submitRegistrationAmend(registrationRequest: RegistrationRequest): Completable {
		return evmeToClient.authApi.fullRegistration(registrationRequest)
	}

	fun validatePasscode(msisdn: String, passcode: String): Single<AuthenticationResult> {
		val request = ValidatePasscodeRequest(msisdn, passcode)
		// Throwing inside flatMap turns into an onError carrying PasscodeValidationException; the
		// status query runs only for a successful response.
		return evmeToClient.authApi.validatePasscode(request).flatMap { response ->
			if (!response.success) throw PasscodeValidationException()
			getRegistrationStatus(msisdn)
		}
	}

	fun registerUser(msisdn: String, passcode: String): Completable =
		generalDao.insertRegistration(RegistrationPasscode(msisdn, passcode))


	/**
	 * Mapping examples: "NOT_REGISTERED_MBB" emits FULL_REGISTRATION_MBB at once.
	 * "REGISTRATION_REQUEST_NOT_VALIDATED" first requests a new passcode. "SELFCARE_REGISTERED"
	 * first stores the msisdn in the user-data table. Any other string throws inside the calling
	 * flatMap, so it reaches subscribers as an error.
	 */
	private fun getRegistrationResult(
		registrationStatus: RegistrationStatus,
		msisdn: String
	): Single<AuthenticationResult> = when (registrationStatus.status) {
		"CUSTOMER_REGISTERED" -> Single.just(AuthenticationResult.SELFCARE_REGISTRATION)

		"NOT_REGISTERED" -> Single.just(AuthenticationResult.FULL_REGISTRATION)

		"NOT_REGISTERED_MBB" -> Single.just(AuthenticationResult.FULL_REGISTRATION_MBB)

		"REGISTRATION_REQUEST_NOT_VALIDATED" -> authenticateWithResult(
			msisdn,
			AuthenticationResult.REQUEST_NOT_VALIDATED
		)

		"SELFCARE_REGISTERED" -> insertUserAndNoRegistration(msisdn)

		else -> throw IllegalStateException("Unknown registration state")
	}


	/**
	 * NO_REGISTRATION_REQUIRED is emitted only after the user-data insert completes.
	 */
	private fun insertUserAndNoRegistration(msisdn: String): Single<AuthenticationResult> =
		insertUserData(msisdn).andThen(Single.just(AuthenticationResult.NO_REGISTRATION_REQUIRED))


	// Stores the encrypted credentials, session and permissions once the server accepts them
	private fun getUserPermissions(
		msisdn: String,
		password: String,
		stayLoggedIn: Boolean
	): Single<UserPermissions> =
		evmeToClient.authApi.getUserPermissions(msisdn, Credentials.basic(msisdn, password))
			.doOnSuccess { userPermissions ->
				userPermissions.normalizeUserMsisdn()
				// Runs after normalizeUserMsisdn, so the stored user, session and permissions all
				// use the normalized msisdn rather than the one typed in.
				val encryptedPassword = encryptor.encryptWithPassword(password, userPermissions.userMsisdn)
				UserEntity(userPermissions.userMsisdn, encryptedPassword, stayLoggedIn).let {
					generalDao.insertUser(it)
				}
				Session(userPermissions.userMsisdn).let { generalDao.insertSession(it) }
				generalDao.insertUserPermissions(userPermissions)
			}


	/**
	 * The result bundle carries the ciphertext, salt and init vector, and all three are written
	 * together. The msisdn is not passed to updatePassword, so the DAO decides which row changes.
	 */
	fun changePassword(msisdn: String, newPassword: String): Completable {
		val bundle = encryptor.encryptWithPassword(newPassword, msisdn)
		return generalDao.updatePassword(
			bundle.encrypted,
			bundle.salt,
			bundle.initVector
		)
	}

	/**
	 * Whitespace is stripped from the number only, e.g. "087 123 4567" becomes "0871234567"; the
	 * maiden name is sent unchanged.
	 */
	fun resetPassword(msisdn: String, maidenName: String): Single<Unit> =
		evmeToClient.authApi.resetPassword(
			ResetPasswordRequest(msisdn.removeWhitespace(), maidenName)
		)

	// Reuses the stored onboarding record, or creates one for a first login
	fun loginUser(msisdn: String, password: String, stayLoggedIn: Boolean): Single<UserForOnBoarding> =
		getUserPermissions(msisdn, password, stayLoggedIn).flatMap { userPermissions ->
			getOnBoardingFlow(userPermissions.userMsisdn)
				.switchIfEmpty(
					createOnBoardingUser(
						msisdn,
						userPermissions.permissions.accountbilling
					)
				)
		}


	fun setStayLoggedIn(msisdn: String, stayLoggedIn: Boolean): Completable =
		onBoardingDao.updateHasSeenOnboarding(msisdn, stayLoggedIn)

	/**
	 * Completes empty when no record exists, which lets loginUser fall back to creating one.
	 */
	fun getOnBoardingFlow(msisdn: String): Maybe<UserForOnBoarding> =
		onBoardingDao.findByMsisdn(msisdn)

	private fun addUserToOnBoardingProcess(user: UserForOnBoarding): Completable = onBoardingDao.insertUser(user)

	fun getUserDataFlow(): Flowable<UserDataEntity> = userTmpDao.getUserData()

	fun getUserTmpFlow(): Flowable<ResetPasswordActionEntity> = userTmpDao.getResetPasswordAction()

	/**
	 * If no passcode is stored, toSingle turns the empty result into a NoSuchElementException
	 * error.
	 */
	fun getPasscode(msisdn: String): Single<String> = generalDao.getPasscode(msisdn).toSingle()

	/**
	 * Drops the passcode stored during registration once it has been used to log in.
	 */
	fun clearSession(msisdn: String): Completable = generalDao.deleteRegistrationPasscode(msisdn)

	/**
	 * Reads the stored user, then its onboarding record. If that record is missing, toSingle fails
	 * with NoSuchElementException.
	 */
	fun getUserForOnboarding(): Single<UserForOnBoarding> = generalDao.getUserSingle()
		.flatMapMaybe { getOnBoardingFlow(it.msisdn) }
		.toSingle()

	fun getShouldStayLoggedIn(): Single<Boolean> = generalDao.getUserSingle().map { it.shouldStayLoggedIn }
}
