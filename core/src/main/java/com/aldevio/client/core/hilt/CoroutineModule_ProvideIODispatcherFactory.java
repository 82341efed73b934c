/*
 * Provider for the I/O coroutine dispatcher. It delegates to the CoroutineModule singleton and
 * uses Preconditions to reject a null result. get and the static provideIODispatcher do the same
 * work, and create hands out one shared factory held in a holder class that is loaded on first
 * use.
 */
package com.aldevio.client.core.hilt;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideIODispatcherFactory implements Provider {
    @Override
    public CoroutineDispatcher get() {
        return provideIODispatcher();
    }

    public static CoroutineModule_ProvideIODispatcherFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineDispatcher provideIODispatcher() {
        CoroutineDispatcher dispatcher = CoroutineModule.INSTANCE.provideIODispatcher();
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }

    public static final class InstanceHolder {
        static final CoroutineModule_ProvideIODispatcherFactory INSTANCE = new CoroutineModule_ProvideIODispatcherFactory();

        private InstanceHolder() {
        }
    }
}
