/*
 * Carries the account id, app name, brand name and infrastructure configuration used to set up and
 * log out of the messaging core.
 */
package com.evdedex.messaging;

import com.evdedex.infra.InfraConfiguration;
import com.evdedex.infra.sdkstatemachine.init.InitData;

// The configuration for the messaging core
public class MessagingConfig extends InitData {
    public final String appName;
    public String brandName;

    public MessagingConfig(String accountId, String appName, String brandName, InfraConfiguration infraConfiguration) {
        super(brandName, accountId, infraConfiguration);

        this.appName = brandName;
        this.brandName = appName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * Read by the logout wrapper together with getAppName when the core logs out.
     */
    public String getBrandName() {
        return brandName;
    }
}
