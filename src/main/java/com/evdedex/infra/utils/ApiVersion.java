package com.evdedex.infra.utils;

/** Version of a stored string's encoding (see VersionedStringCodec); stored in the DB as {@link #value}. */
public enum ApiVersion {
    /**
     * The numbers are stored, so changing one changes how rows already stored are read.
     */
    NONE(0),
    VERSION_1(1);

    public final int value;

    ApiVersion(int value) {
        this.value = value;
    }

    /** The version stored as value; NONE for an unknown value. */
    public static ApiVersion fromValue(int value) {
        for (ApiVersion version : values()) {
            if (version.value == value) {
                return version;
            }
        }
        // An unknown stored value, such as 2, reads as NONE instead of failing.
        return NONE;
    }
}
