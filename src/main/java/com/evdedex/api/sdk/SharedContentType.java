package com.evdedex.api.sdk;

/**
 * The shared content types: photos, documents and voice recordings
 */
public enum SharedContentType {
    /**
     * Declaration order is part of the contract wherever ordinals are stored, so append new
     * constants at the end.
     */
    PHOTO_SHARING,
    DOCUMENT_SHARING,
    VOICE_RECORDING
}
