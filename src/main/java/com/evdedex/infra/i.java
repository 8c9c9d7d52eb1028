package com.evdedex.infra;

import com.evdedex.infra.callbacks.c;

/** The app's name for {@link InitProperties}: brand id, app id and the init callback. */
public class i extends InitProperties {
    public i(String brandId, String appId, c callback) {
        super(brandId, appId, callback);
    }
}
