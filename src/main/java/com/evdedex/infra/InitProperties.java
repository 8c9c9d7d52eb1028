package com.evdedex.infra;

import android.text.TextUtils;

import com.evdedex.infra.callbacks.ResultCallback;

/** What the SDK is initialised with: account (brand) id, app id and the callback told when init ends. */
public class InitProperties {
    private final String brandId;
    private final String appId;
    private ResultCallback initCallback;

    public InitProperties(String brandId, String appId, ResultCallback initCallback) {
        this.brandId = brandId;
        this.appId = appId;
        this.initCallback = initCallback;
    }

    /**
     * Both ids must be non-empty, and a null props counts as invalid, not an error. The callback
     * is not checked.
     */
    public static boolean isValid(InitProperties props) {
        return props != null && !TextUtils.isEmpty(props.brandId) && !TextUtils.isEmpty(props.appId);
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAppId() {
        return appId;
    }

    public ResultCallback getInitCallback() {
        return initCallback;
    }

    /**
     * The only field that can change after construction.
     */
    public void setInitCallback(ResultCallback initCallback) {
        this.initCallback = initCallback;
    }

    /** Engagement monitoring is not part of this SDK's set-up. */
    public boolean isMonitoringEnabled() {
        return false;
    }

    /**
     * Always null, matching the disabled monitoring above.
     */
    public Object getMonitoringParams() {
        return null;
    }

    public Object getInitOptions() {
        return null;
    }
}
