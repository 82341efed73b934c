package com.client.lite.app.base;

import javax.inject.Provider;

/**
 * Factory type for the app-info binding, used only through Provider.
 */
public final class AppModule_ProvideAppInfoFactory implements Provider {
    @Override
    public final Object get() {
        throw null;
    }
}
