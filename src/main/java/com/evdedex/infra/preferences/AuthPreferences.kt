package com.evdedex.infra.preferences

import android.content.Context
import android.content.SharedPreferences
import com.evdedex.infra.auth.AuthType
import com.evdedex.infra.auth.AuthenticationParams
import com.evdedex.infra.controller.VersionedStringCodec
import com.evdedex.infra.log.Logger
import com.evdedex.infra.model.Consumer
import com.evdedex.infra.utils.ApiVersion

class AuthPreferences private constructor(context: Context) {

    private val sharedPreferences: SharedPreferences? =
        context.getSharedPreferences(PERSISTENCE_FILENAME, Context.MODE_PRIVATE)

    companion object {
        private const val PERSISTENCE_FILENAME = "lp_auth_shared_pref"
        private const val AUTH_TYPE = "auth_type"
        private const val CONSUMER_AUTH_AUTH_CODE = "auth_key"
        private const val CONSUMER_AUTH_JWT_TOKEN = "host_app_jwt"
        private const val CONSUMER_AUTH_AUTH_SECRET = "host_app_redirect_uri"
        private const val CONSUMER_ID = "consumer_id"
        private const val ORIGINAL_CONSUMER_ID = "original_consumer_id"
        private const val CERTIFICATE_PINNING_KEYS = "pinning_keys"
        private const val LP_TOKEN = "lp_token"
        private const val CONSUMER_CURRENT_AUTH_TYPE = "current_auth_type"

        private const val ACCOUNT_UN_AUTH_TOKEN = "account_un_auth_token"

        private var instance: AuthPreferences? = null

        fun getInstance(context: Context): AuthPreferences {
            if (instance == null) {
                instance = AuthPreferences(context)
            }
            return instance as AuthPreferences
        }
    }

    fun clearAll() {
        Logger.log(
            "AuthPreferences",
            "clearAll: Clearing all data of Auth preferences"
        )
        val editor =
            sharedPreferences?.edit() ?: return
        editor.clear().apply()
    }

    fun getLpToken(brandId: String?, defaultValue: String?): String? {
        return VersionedStringCodec.encodeForVersion(
            ApiVersion.VERSION_1,
            sharedPreferences?.getString(buildKey(LP_TOKEN, brandId), defaultValue)
        )
    }

    fun loadUser(brandId: String?): Consumer? {
        if (brandId.isNullOrBlank()) return null

        var user: Consumer? = null
        val authenticationParams: AuthenticationParams?
        if (sharedPreferences != null && sharedPreferences.contains(
                buildKey(
                    AUTH_TYPE,
                    brandId
                )
            )
        ) {
            authenticationParams = AuthenticationParams(
                AuthType.fromStorageVal(
                    sharedPreferences.getInt(
                        buildKey(AUTH_TYPE, brandId),
                        AuthType.SIGN_UP.storageVal
                    )
                )
            )
            authenticationParams.authCode = VersionedStringCodec.encodeForVersion(
                ApiVersion.VERSION_1,
                sharedPreferences.getString(
                    buildKey(CONSUMER_AUTH_AUTH_CODE, brandId),
                    ""
                )
            )
            authenticationParams.jwtToken = VersionedStringCodec.encodeForVersion(
                ApiVersion.VERSION_1,
                sharedPreferences.getString(buildKey(CONSUMER_AUTH_JWT_TOKEN, brandId), "")
            )
            authenticationParams.authSecret = VersionedStringCodec.encodeForVersion(
                ApiVersion.VERSION_1,
                sharedPreferences.getString(buildKey(CONSUMER_AUTH_AUTH_SECRET, brandId), "")
            )
            val certificatePinningKeys = sharedPreferences.getStringSet(
                buildKey(CERTIFICATE_PINNING_KEYS, brandId), HashSet()
            )
            certificatePinningKeys?.forEach { pinningKey ->
                authenticationParams.addCertificatePin(
                    VersionedStringCodec.encodeForVersion(
                        ApiVersion.VERSION_1,
                        pinningKey
                    )
                )
            }
        } else {
            authenticationParams = null
        }
        val consumerId = VersionedStringCodec.encodeForVersion(
            ApiVersion.VERSION_1,
            sharedPreferences?.getString(
                buildKey(CONSUMER_ID, brandId),
                ""
            )
        ) ?: ""
        val originalConsumerId = VersionedStringCodec.encodeForVersion(
            ApiVersion.VERSION_1,
            sharedPreferences?.getString(
                buildKey(
                    ORIGINAL_CONSUMER_ID,
                    brandId
                ), ""
            )
        ) ?: ""
        val lpToken = VersionedStringCodec.encodeForVersion(
            ApiVersion.VERSION_1,
            sharedPreferences?.getString(
                buildKey(LP_TOKEN, brandId),
                ""
            )
        ) ?: ""
        // If both, consumerId and lpToken, exist - create a user
        if (consumerId.isNotEmpty() && lpToken.isNotEmpty()) {
            user = Consumer(
                authenticationParams,
                brandId,
                consumerId,
                originalConsumerId,
                lpToken
            )
        } else {
            // Clean the storage if there is a half user
            clearAll()
        }
        return user
    }

    fun getCurrentAuthType(brandID: String?): AuthType {
        return AuthType.fromStorageVal(
            sharedPreferences?.getInt(
                buildKey(CONSUMER_CURRENT_AUTH_TYPE, brandID),
                AuthType.SIGN_UP.storageVal
            ) ?: AuthType.SIGN_UP.storageVal
        ) ?: AuthType.SIGN_UP
    }

    fun getAccountUnAuthToken(brandId: String?, defaultValue: String?): String? {
        return VersionedStringCodec.encodeForVersion(
            ApiVersion.VERSION_1,
            sharedPreferences?.getString(
                buildKey(ACCOUNT_UN_AUTH_TOKEN, brandId),
                defaultValue
            )
        )
    }

    fun setLpToken(brandId: String?, lpToken: String?) {
        val editor = sharedPreferences?.edit()
        editor?.putString(
            buildKey(LP_TOKEN, brandId),
            VersionedStringCodec.decodeForVersion(ApiVersion.VERSION_1, lpToken)
        )?.apply()
    }

    fun saveUser(brandId: String, user: Consumer?) {
        val editor =
            sharedPreferences?.edit() ?: return
        if (user != null) {
            editor.putString(
                buildKey(CONSUMER_ID, brandId),
                VersionedStringCodec.decodeForVersion(ApiVersion.VERSION_1, user.consumerId)
            )
                .putString(
                    buildKey(
                        ORIGINAL_CONSUMER_ID,
                        brandId
                    ),
                    VersionedStringCodec.decodeForVersion(
                        ApiVersion.VERSION_1,
                        user.originalConsumerId
                    )
                )
                .putString(
                    buildKey(
                        LP_TOKEN,
                        brandId
                    ),
                    VersionedStringCodec.decodeForVersion(ApiVersion.VERSION_1, user.lpToken)
                )
            val authenticationParams =
                user.authParams
            if (authenticationParams != null) {
                val authType: AuthType = authenticationParams.authType
                editor.putInt(
                    buildKey(
                        AUTH_TYPE,
                        brandId
                    ), authType.storageVal
                ).putInt(
                    buildKey(
                        CONSUMER_CURRENT_AUTH_TYPE,
                        brandId
                    ), authType.storageVal
                )
                    .putString(
                        buildKey(
                            CONSUMER_AUTH_AUTH_CODE,
                            brandId
                        ),
                        VersionedStringCodec.decodeForVersion(
                            ApiVersion.VERSION_1,
                            authenticationParams.authCode
                        )
                    )
                    .putString(
                        buildKey(
                            CONSUMER_AUTH_JWT_TOKEN,
                            brandId
                        ),
                        VersionedStringCodec.decodeForVersion(
                            ApiVersion.VERSION_1,
                            authenticationParams.jwtToken
                        )
                    )
                    .putString(
                        buildKey(
                            CONSUMER_AUTH_AUTH_SECRET,
                            brandId
                        ),
                        VersionedStringCodec.decodeForVersion(
                            ApiVersion.VERSION_1,
                            authenticationParams.authSecret
                        )
                    )
                val keys = HashSet<String>()
                for (pinningKey in authenticationParams.certificatePins) {
                    keys.add(VersionedStringCodec.decodeForVersion(ApiVersion.VERSION_1, pinningKey))
                }
                editor.putStringSet(buildKey(CERTIFICATE_PINNING_KEYS, brandId), keys)
            }
        } else {
            editor
                .remove(buildKey(CONSUMER_ID, brandId))
                .remove(buildKey(ORIGINAL_CONSUMER_ID, brandId))
                .remove(buildKey(LP_TOKEN, brandId))
                .remove(buildKey(AUTH_TYPE, brandId))
                .remove(buildKey(CONSUMER_AUTH_AUTH_CODE, brandId))
                .remove(buildKey(CONSUMER_AUTH_JWT_TOKEN, brandId))
                .remove(buildKey(CONSUMER_AUTH_AUTH_SECRET, brandId))
                .remove(buildKey(CERTIFICATE_PINNING_KEYS, brandId))
        }
        editor.apply()
    }

    fun setAccountUnAuthToken(accountId: String?, accountUnAuthToken: String?) {
        val editor =
            sharedPreferences?.edit()
        editor?.putString(
            buildKey(ACCOUNT_UN_AUTH_TOKEN, accountId),
            VersionedStringCodec.decodeForVersion(
                ApiVersion.VERSION_1,
                accountUnAuthToken
            )
        )
            ?.apply()
    }

    private fun buildKey(key: String, brandId: String?): String {
        return key + "$$" + brandId
    }
}
