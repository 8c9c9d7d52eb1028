package com.evdedex.infra.configuration;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.StringResourceIds;

/**
 * A class to build the host based on the selected environment
 */
public class EnvironmentConfig {

    /**
     * Selects which host getHost returns; the default is PRODUCTION.
     */
    public Environment environment;

    /**
     * Available environments
     */
    public enum Environment {
        PRODUCTION,
        ALPHA,
        QA
    }


    public EnvironmentConfig() {
        environment = Environment.PRODUCTION;
    }


    /**
     * Builds the host according to the set environment
     */
    public String getHost() {
        String host;

        switch (environment) {
            // ALPHA is hardcoded, while QA and the default case are read from string resources.
            case ALPHA:
                //Alpha env' is a special case and hardcoded
                host = "tag-alpha.example";
                break;
            case QA:
                host = InfraComponents.instance.getApplicationContext().getResources().getString(StringResourceIds.LPDefaultHostQA);
                break;
            default:
                //Prod' is read from the resources
                host = InfraComponents.instance.getApplicationContext().getResources().getString(StringResourceIds.LPDefaultHost);
                break;
        }

        return host;
    }

}
