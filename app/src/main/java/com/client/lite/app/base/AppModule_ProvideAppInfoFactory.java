package com.client.lite.app.base;

import di.InstanceProvider;

/**
 * Factory type for the app-info binding, used only through InstanceProvider.
 */
public final class AppModule_ProvideAppInfoFactory implements InstanceProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
