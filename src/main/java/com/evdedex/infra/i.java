package com.evdedex.infra;

import com.evdedex.infra.callbacks.c;

/** Chat SDK init properties as the app builds them: brand id, app id and the init callback. */
public class i {
    private final String brandId;
    private final String appId;
    private final c callback;

    public i(String brandId, String appId, c callback) {
        this.brandId = brandId;
        this.appId = appId;
        this.callback = callback;
    }

    public c getCallback() {
        return callback;
    }
}
