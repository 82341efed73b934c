/*
 * Provider for the default coroutine dispatcher. It delegates to the CoroutineModule singleton and
 * uses Preconditions to reject a null result. get and the static provideDefaultDispatcher do the
 * same work, and create hands out one shared factory held in a holder class that is loaded on
 * first use.
 */
package com.aldevio.client.core.hilt;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvideDefaultDispatcherFactory implements Provider {
    @Override
    public CoroutineDispatcher get() {
        return provideDefaultDispatcher();
    }

    public static CoroutineModule_ProvideDefaultDispatcherFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineDispatcher provideDefaultDispatcher() {
        CoroutineDispatcher dispatcher = CoroutineModule.INSTANCE.provideDefaultDispatcher();
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }

    public static final class InstanceHolder {
        static final CoroutineModule_ProvideDefaultDispatcherFactory INSTANCE = new CoroutineModule_ProvideDefaultDispatcherFactory();

        private InstanceHolder() {
        }
    }
}
