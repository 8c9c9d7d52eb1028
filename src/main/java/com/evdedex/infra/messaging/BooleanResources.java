package com.evdedex.infra.messaging;

import com.tmi.selfcare.R;

/** Configurable boolean resources of the messaging model (read through RuntimeConfig). */
public final class BooleanResources {
    /**
     * Holds the resource id, not the value; read the boolean through resources.
     */
    public static final int pciHideLogo = R.bool.lp_pci_hide_logo;

    private BooleanResources() {
    }
}
