package com.client.lite.app.base;

import javax.inject.Provider;

/**
 * Factory type for the main activity view model, used through Provider.
 */
public final class MainActivityViewModel_Factory implements Provider {
    @Override
    public final Object get() {
        throw null;
    }
}
