package com.evdedex.infra.controller;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.utils.ApiVersion;

/**
 * Utility class for encoding/decoding strings if version demands it.
 *
 * When protocols change, sometimes only the representation of a string changes.
 *
 * This class contains methods for encoding/decoding representation of a string, following a version
 * context that can be added here.
 */
public class VersionedStringCodec {

    /**
     * Generates a versioned string representation of the decoded input. The method may be used for
     * encoding decoded objects before being used within a versioned API connection.
     * @param version The version context of the output
     * @param decodedInput Decoded input - not transformed into any encoded version
     */
    public static String encodeForVersion(ApiVersion version, String decodedInput) {
        // Only VERSION_1 goes through the string codec; every other version, and null, is returned
        // unchanged.
        return version == ApiVersion.VERSION_1 ? InfraComponents.instance.getStringCodec().encode(decodedInput) :
                decodedInput; // other versions
    }

    /**
     * Decodes the encoded input using the given version as context. The method may be used for
     * decoding encoded objects before being used by the SDK
     * @param version The version context of the encoded input
     * @param encodedInput The input that was provided as an encoded string representation within version
     */
    public static String decodeForVersion(ApiVersion version, String encodedInput) {
        // This must stay symmetric with encodeForVersion for the same version, or round trips
        // break.
        return version == ApiVersion.VERSION_1 ? InfraComponents.instance.getStringCodec().decode(encodedInput) : encodedInput;
    }
}
