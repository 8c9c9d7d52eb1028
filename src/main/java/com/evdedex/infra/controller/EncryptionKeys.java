package com.evdedex.infra.controller;

import com.evdedex.infra.utils.ApiVersion;

/** Versions of the encoding used for stored message texts. */
public final class EncryptionKeys {

    private EncryptionKeys() {
    }

    public static final class Settings {

        private Settings() {
        }

        /** The version new DB values are written with. */
        public static ApiVersion getCurrentVersion() {
            // Stored rows keep the version they were written with; changing this affects only new
            // writes.
            return ApiVersion.VERSION_1;
        }
    }
}
