package com.alroza.musicvideoapp;

import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** Lets tests start services by action, as the app does under its target SDK 20. */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ImplicitServiceShadow extends ShadowContextImpl {
    /**
     * The body is left empty on purpose, to skip the check that rejects implicit service intents
     * on newer SDKs.
     */
    @Override
    protected void validateServiceIntent(Intent service) {
    }
}
