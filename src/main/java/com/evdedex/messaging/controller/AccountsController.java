/*
 * Keeps per-brand session state in concurrent maps keyed by brand id, filled by the session steps:
 * the CSDS service domains, the token, the auth params and a connected flag. The socket URL is not
 * stored but built from the stored domains. clear() empties every map together.
 */
package com.evdedex.messaging.controller;

import com.evdedex.infra.auth.AuthenticationParams;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.messaging.model.Account;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each brand's session: its service map (from CSDS), its token, its auth params and whether it is
 * connected.
 */
public class AccountsController {
    /**
     * Each value is a copy made in setServiceDomains, so later changes to the caller's map don't
     * show here.
     */
    private final Map<String, Map<String, String>> serviceDomains = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, AuthenticationParams> authParams = new ConcurrentHashMap<>();
    private final Map<String, Boolean> connected = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    public void setServiceDomains(String brandId, Map<String, String> serviceToHost) {
        serviceDomains.put(brandId, new HashMap<>(serviceToHost));
    }

    public String getServiceDomain(String brandId, String service) {
        Map<String, String> domains = serviceDomains.get(brandId);
        // The result is null both for an unknown brand and for a service CSDS didn't list.
        return domains == null ? null : domains.get(service);
    }

    /** The messaging socket's URL, on the brand's asyncMessagingEnt host. */
    public String getConnectionUrl(String brandId) {
        String host = getServiceDomain(brandId, "asyncMessagingEnt");
        return host == null ? null : "wss://" + host + "/ws_api/account/" + brandId + "/messaging/consumer?v=3";
    }

    public String getServerUrl(String brandId) {
        return getConnectionUrl(brandId);
    }

    public void setToken(String brandId, String jwt) {
        tokens.put(brandId, jwt);
    }

    public String getToken(String brandId) {
        // ConcurrentHashMap rejects null keys, so a null brand is answered before calling get.
        return brandId == null ? null : tokens.get(brandId);
    }

    public void setAuthParams(String brandId, AuthenticationParams params) {
        authParams.put(brandId, params);
    }

    public AuthenticationParams getAuthParams(String brandId) {
        return authParams.get(brandId);
    }

    /** The brand's auth params when they were given as the app's LPAuthenticationParams. */
    public LPAuthenticationParams getLPAuthenticationParams(String brandId) {
        AuthenticationParams params = authParams.get(brandId);
        // Other AuthenticationParams types give null, and so does a brand with no params.
        return params instanceof LPAuthenticationParams ? (LPAuthenticationParams) params : null;
    }

    public void setConnected(String brandId, boolean isConnected) {
        connected.put(brandId, isConnected);
    }

    public boolean isConnected(String brandId) {
        // A brand never set, or set to false, reads as not connected.
        return brandId != null && Boolean.TRUE.equals(connected.get(brandId));
    }

    public Account getAccount(String brandId) {
        return accounts.get(brandId);
    }

    public void clear() {
        serviceDomains.clear();
        tokens.clear();
        authParams.clear();
        connected.clear();
        accounts.clear();
    }
}
