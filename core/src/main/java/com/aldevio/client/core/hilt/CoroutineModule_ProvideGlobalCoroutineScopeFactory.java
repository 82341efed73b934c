/*
 * Provider for the global coroutine scope. It delegates to the CoroutineModule singleton and uses
 * Preconditions to reject a null result. get and the static provideGlobalCoroutineScope do the
 * same work, and create hands out one shared factory held in a holder class that is loaded on
 * first use.
 */
package com.aldevio.client.core.hilt;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_ProvideGlobalCoroutineScopeFactory implements Provider {
    @Override
    public CoroutineScope get() {
        return provideGlobalCoroutineScope();
    }

    public static CoroutineModule_ProvideGlobalCoroutineScopeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineScope provideGlobalCoroutineScope() {
        CoroutineScope scope = CoroutineModule.INSTANCE.provideGlobalCoroutineScope();
        Preconditions.checkNotNullFromProvides(scope);
        return scope;
    }

    public static final class InstanceHolder {
        static final CoroutineModule_ProvideGlobalCoroutineScopeFactory INSTANCE = new CoroutineModule_ProvideGlobalCoroutineScopeFactory();

        private InstanceHolder() {
        }
    }
}
