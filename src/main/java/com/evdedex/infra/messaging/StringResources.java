package com.evdedex.infra.messaging;

import com.tmi.selfcare.R;

/** Configurable string resources of the messaging model (read through RuntimeConfig). */
public final class StringResources {
    /**
     * Holds the resource id; the text is looked up from resources when read.
     */
    public static final int pciFieldName = R.string.lp_pci_field_name;

    private StringResources() {
    }
}
