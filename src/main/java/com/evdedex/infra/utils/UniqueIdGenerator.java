package com.evdedex.infra.utils;

import java.util.UUID;

/** Makes the client-side ids of messages (event ids). */
public final class UniqueIdGenerator {

    private UniqueIdGenerator() {
    }

    public static String generate() {
        // A random (version 4) UUID: 36 characters including dashes.
        return UUID.randomUUID().toString();
    }
}
