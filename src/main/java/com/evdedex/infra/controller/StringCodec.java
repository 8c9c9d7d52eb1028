package com.evdedex.infra.controller;

/**
 * Stand-in for the SDK's string codec (used through VersionedStringCodec for VERSION_1 strings): the
 * real encoding is not available, so this stand-in stores the value as it is, encode and decode both
 * returning their input unchanged.
 */
public class StringCodec {

    /**
     * The input comes back unchanged, so decode(encode(s)) returns s, null included.
     */
    public String encode(String decoded) {
        return decoded;
    }

    public String decode(String encoded) {
        return encoded;
    }
}
