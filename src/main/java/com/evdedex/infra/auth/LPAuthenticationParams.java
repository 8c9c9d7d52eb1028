package com.evdedex.infra.auth;

/**
 * The app-facing name of {@link AuthenticationParams}: a new instance signs the consumer up (SIGN_UP)
 * until a credential setter switches it to AUTH.
 */
public class LPAuthenticationParams extends AuthenticationParams {
}
