package com.evdedex.infra;

import com.tmi.selfcare.R;

/** Infra feature switches, read from the SDK's settings (bool resources). */
public final class FeatureFlags {

    private static final FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {
    }

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /** Whether the logged-in consumer is kept in the auth preferences across sessions. */
    public boolean isUserPersistenceEnabled(String brandId) {
        // brandId is not used: one app-wide resource decides. InfraComponents.init must have run
        // first, or the context is null.
        return InfraComponents.instance.getAppContext().getResources().getBoolean(R.bool.lp_user_persistence_enabled);
    }
}
