/*
 * Holds two nested module holders; every constructor here is private, so neither can be
 * instantiated.
 */
package com.client.lite.app.base;

public final class MainActivityViewModel_HiltModules {
    private MainActivityViewModel_HiltModules() {}

    public static abstract class BindsModule {
        private BindsModule() {}
    }

    public static final class KeyModule {
        private KeyModule() {}
    }

}
