/*
 * Dependency factory that builds a new NetworkConnectivityObserver on each get, taking the Context
 * from the wrapped provider at that moment. Instances come only from create, while newInstance
 * builds an observer directly from a given Context.
 */
package com.aldevio.client.core.connectivity;

import javax.inject.Provider;

import android.content.Context;

public final class NetworkConnectivityObserver_Factory implements Provider {
    private final Provider contextProvider;

    private NetworkConnectivityObserver_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NetworkConnectivityObserver get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public static NetworkConnectivityObserver_Factory create(Provider contextProvider) {
        return new NetworkConnectivityObserver_Factory(contextProvider);
    }

    public static NetworkConnectivityObserver newInstance(Context context) {
        return new NetworkConnectivityObserver(context);
    }
}
