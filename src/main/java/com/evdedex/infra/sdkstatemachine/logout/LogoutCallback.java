package com.evdedex.infra.sdkstatemachine.logout;

/** Told when one layer's logout ends. */
public interface LogoutCallback {
    void onLogoutSucceed();

    void onLogoutFailed(Exception e);
}
