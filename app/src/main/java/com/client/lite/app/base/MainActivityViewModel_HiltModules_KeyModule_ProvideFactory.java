/*
 * Provider whose get returns Boolean.TRUE on every call; the nested holder builds one instance
 * when loaded but keeps no reference to it.
 */
package com.client.lite.app.base;

import javax.inject.Provider;

public final class MainActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public final Object get() {
        return Boolean.TRUE;
    }

    public static final class InstanceHolder {
        static {
            new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {
        }
    }
}
