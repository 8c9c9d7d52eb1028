package com.evdedex.infra;

import com.tmi.selfcare.R;

/** Raw resources the infra reads by id. */
public final class RawResourceIds {
    /** JSON {"runtimeConfigurationKeys":[...]}: the resource names RuntimeConfig lets preferences override. */
    public static final int configurationKeys = R.raw.lp_configuration_keys;

    /**
     * Holds only constants; the private constructor keeps it from being instantiated.
     */
    private RawResourceIds() {
    }
}
