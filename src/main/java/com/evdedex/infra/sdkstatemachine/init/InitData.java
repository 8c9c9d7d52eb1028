package com.evdedex.infra.sdkstatemachine.init;

import com.evdedex.infra.InfraConfiguration;

/** What the SDK is set up with: the app name, the account id and the infra settings. */
public class InitData {
    private final String appName;
    private final String accountId;
    private final InfraConfiguration infraConfiguration;

    /**
     * Values are kept as given; nulls are not checked.
     */
    public InitData(String appName, String accountId, InfraConfiguration infraConfiguration) {
        this.appName = appName;
        this.accountId = accountId;
        this.infraConfiguration = infraConfiguration;
    }

    public String getAppName() {
        return appName;
    }

    public String getAccountId() {
        return accountId;
    }

    public InfraConfiguration getInfraConfiguration() {
        return infraConfiguration;
    }
}
