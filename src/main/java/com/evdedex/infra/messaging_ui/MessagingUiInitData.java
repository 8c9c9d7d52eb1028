/*
 * Holds the values that MessagingUiController is initialised with. getBrandId and getAppId read
 * through initProperties on every call, so it must not be null.
 */
package com.evdedex.infra.messaging_ui;

import com.evdedex.infra.InitProperties;

/** What the messaging UI is initialised with: the SDK's init properties and version. */
public class MessagingUiInitData {
    private final InitProperties initProperties;
    private final String sdkVersion;
    private final Object uiOptions;

    public MessagingUiInitData(InitProperties initProperties, String sdkVersion, Object uiOptions) {
        this.initProperties = initProperties;
        this.sdkVersion = sdkVersion;
        this.uiOptions = uiOptions;
    }

    public InitProperties getInitProperties() {
        return initProperties;
    }

    /**
     * Both the config and the conversation screen use this brand id as their key.
     */
    public String getBrandId() {
        return initProperties.getBrandId();
    }

    public String getAppId() {
        return initProperties.getAppId();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
