package com.evdedex.infra.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** The SDK's image loader: the app's Picasso instance (made here once if the app has not set one). */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Synchronized so two first calls cannot both build and set a singleton.
     * Picasso.setSingletonInstance throws when one is already set.
     */
    public static synchronized Picasso with(Context context) {
        try {
            return Picasso.get();
        } catch (IllegalStateException noContext) {
            // Picasso.get() needs its provider's context, which only a merged manifest starts.
            Picasso picasso = new Picasso.Builder(context.getApplicationContext()).build();
            // Built on the application context, so the singleton keeps no activity alive.
            Picasso.setSingletonInstance(picasso);
            return picasso;
        }
    }
}
