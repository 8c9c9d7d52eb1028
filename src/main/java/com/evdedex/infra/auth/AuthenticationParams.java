/*
 * Holds an auth type, code, JWT, refresh token, secret, certificate pins, app install id and an
 * enabled flag, and carries them between Android components as a Parcelable. Setters return this
 * for chaining. Setting a non-empty code, JWT or secret switches the type to AUTH, and the
 * no-argument constructor starts at SIGN_UP. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, with the type last as its enum ordinal.
 */
package com.evdedex.infra.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AuthenticationParams implements Parcelable {
    private final static String TAG = "LPAuthenticationParams";

    /**
     * Defaults to SIGN_UP through the no-argument constructor and becomes AUTH when a setter gets
     * a non-empty value; it stays null after unparcelling when the stored ordinal is -1.
     */
    public AuthType authType;
    public String authCode;
    public String jwtToken;
    public String refreshToken;
    public String authSecret;
    /**
     * addCertificatePin appends entries here with the "sha256/" prefix, and the parcel constructor
     * replaces the whole list with the one read back.
     */
    public List<String> certificatePins = new ArrayList<>();

    public String appInstallId ;
    /**
     * Parcelled as a single byte (1 or 0) but left out of equals and hashCode.
     */
    public boolean enabled;


    /**
     * Adds a certificate pin, used for mitigating MITM attacks
     * @param sha256AssetKey the pin, with or without the "sha256/" prefix
     * @return - this instance
     */
    public AuthenticationParams addCertificatePin(final String sha256AssetKey) {
        // Null or empty input is logged and ignored, returning this so a chain of calls continues.
        if (TextUtils.isEmpty(sha256AssetKey)) {
            Logger.INSTANCE.error(TAG, ErrorCode.ERR_0000003D,"Certificate key can't be an empty string");
            return this;
        }

        //Prepend "sha256/" in case it was not added
        String keyPrefix = "sha256/";
        // Example: "abc=" becomes "sha256/abc=", while "sha256/abc=" is kept as is; duplicate pins
        // are not filtered.
        String assetKey = !sha256AssetKey.startsWith(keyPrefix) ? keyPrefix + sha256AssetKey : sha256AssetKey;
        certificatePins.add(assetKey);
        return this;
    }

    public String getAuthCode() {
        return authCode;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public List<String> getCertificatePins() {
        return certificatePins;
    }

    public String getAppInstallId() {
        return appInstallId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AuthenticationParams that = (AuthenticationParams) o;
        // Compares every field except enabled, matching the fields hashed in hashCode, so two
        // instances that differ only in that flag are equal.
        return authType == that.authType && Objects.equals(authCode, that.authCode)
                && Objects.equals(jwtToken, that.jwtToken) &&
                Objects.equals(refreshToken, that.refreshToken) &&
                Objects.equals(authSecret, that.authSecret) &&
                Objects.equals(certificatePins, that.certificatePins) &&
                Objects.equals(appInstallId, that.appInstallId);
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getAuthSecret() {
        return authSecret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int hashCode() {
        return Objects.hash(authType, authCode, jwtToken, refreshToken, authSecret, certificatePins, appInstallId);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True only when authType is AUTH, whether it came from the constructor or from a setter given
     * a non-empty value.
     */
    public boolean isAuthenticated() {
        return authType == AuthType.AUTH;
    }

    //Setters

    public AuthenticationParams setAuthCode(String authCode) {
        this.authCode = authCode;
        // Null or empty stores the value but leaves authType unchanged; it never reverts to an
        // earlier type. setJwtToken and setAuthSecret follow the same rule.
        if (!TextUtils.isEmpty(authCode)) {
            this.authType = AuthType.AUTH;
        }
        return this;
    }

    public AuthenticationParams setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
        if (!TextUtils.isEmpty(jwtToken)) {
            this.authType = AuthType.AUTH;
        }

        return this;
    }

    public AuthenticationParams setAuthSecret(String authSecret) {
        this.authSecret = authSecret;
        if (!TextUtils.isEmpty(authSecret)) {
            this.authType = AuthType.AUTH;
        }
        return this;
    }

    //Empty Constructor that defaults to Sign Up
    public AuthenticationParams() {
       this(AuthType.SIGN_UP);
    }

    //Construct authType
    public AuthenticationParams(AuthType authType) {
        this.authType = authType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor's read order field by field: enabled
        // goes fourth as a byte, and authType goes last as its ordinal.
        dest.writeString(authCode);
        dest.writeString(jwtToken);
        dest.writeString(refreshToken);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(authSecret);
        dest.writeStringList(certificatePins);
        dest.writeString(appInstallId);
        // The ordinal ties the parcel to the declaration order of the AuthType constants.
        dest.writeInt(authType.ordinal());
    }

    public AuthenticationParams(Parcel in) {
        authCode = in.readString();
        jwtToken = in.readString();
        refreshToken = in.readString();
        enabled = in.readByte() != 0;
        authSecret = in.readString();
        certificatePins = in.createStringArrayList();
        appInstallId = in.readString();
        int authTypeInt = in.readInt();
        // -1 leaves authType null; any other value is used as an index into AuthType.values().
        if (authTypeInt != -1) {
            this.authType = AuthType.values()[authTypeInt];
        }
    }

    public static final Creator<AuthenticationParams> CREATOR = new Creator<AuthenticationParams>() {
        @Override
        public AuthenticationParams createFromParcel(Parcel in) {
            return new AuthenticationParams(in);
        }

        @Override
        public AuthenticationParams[] newArray(int size) {
            return new AuthenticationParams[size];
        }
    };
}
