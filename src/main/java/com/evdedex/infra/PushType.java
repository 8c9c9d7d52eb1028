package com.evdedex.infra;

/** The push service a token belongs to; platform is the value the push server stores. */
public enum PushType {
    FCM("android"),
    HUAWEI("huawei");

    /**
     * Renaming a constant leaves the stored value unchanged. Only platform is sent.
     */
    public final String platform;

    PushType(String platform) {
        this.platform = platform;
    }
}
