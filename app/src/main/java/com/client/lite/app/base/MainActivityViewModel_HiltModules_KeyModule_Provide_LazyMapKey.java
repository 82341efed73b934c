/*
 * Holds one compile-time integer constant, KEY, set to zero.
 */
package com.client.lite.app.base;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int KEY = 0;
}
