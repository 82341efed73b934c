package com.client.lite.app.base;

import di.InstanceProvider;

/**
 * Factory type for the main activity view model, used through InstanceProvider.
 */
public final class MainActivityViewModel_Factory implements InstanceProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
