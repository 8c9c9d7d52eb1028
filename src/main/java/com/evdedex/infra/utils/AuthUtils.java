package com.evdedex.infra.utils;

import com.evdedex.infra.log.Logger;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.JWTParser;

import java.util.Map;

/** Reads the consumer's identity from the JWT the IDP returns (claims "sub" and "lp.ext"). */
public final class AuthUtils {

    private AuthUtils() {
    }

    private static JWTClaimsSet claims(String jwt) {
        try {
            return JWTParser.parse(jwt).getJWTClaimsSet();
        } catch (Exception e) {
            Logger.INSTANCE.warnWithException("AuthUtils", "Cannot parse JWT", e);
            return null;
        }
    }

    /** The consumer id: the JWT subject. */
    public static String extractConsumerId(String jwt) {
        JWTClaimsSet claims = claims(jwt);
        return claims == null ? null : claims.getSubject();
    }

    /** The consumer's platform id ("lpid" in the "lp.ext" claim), or null. */
    public static String extractSecret(String jwt) {
        JWTClaimsSet claims = claims(jwt);
        if (claims == null) {
            return null;
        }
        Object ext = claims.getClaim("lp.ext");
        // A missing claim, or one that is not a JSON object, gives null.
        if (ext instanceof Map) {
            Object lpid = ((Map<?, ?>) ext).get("lpid");
            // A non-string lpid comes back through toString(), e.g. the number 42 as "42".
            return lpid == null ? null : lpid.toString();
        }
        return null;
    }
}
