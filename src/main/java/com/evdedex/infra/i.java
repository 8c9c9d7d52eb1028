package com.evdedex.infra;

import com.evdedex.infra.callbacks.c;

/** The app's name for {@link InitProperties}: brand id, app id and the init callback. */
public class i extends InitProperties {
    private final c callback;

    public i(String brandId, String appId, c callback) {
        super(brandId, appId, callback);
        this.callback = callback;
    }

    public c getCallback() {
        return callback;
    }
}
