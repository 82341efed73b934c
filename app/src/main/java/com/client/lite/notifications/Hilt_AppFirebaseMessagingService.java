/*
 * Base messaging service that creates its dependency component lazily and fills three fields of
 * the concrete service from app-wide providers. generatedComponent builds the component manager at
 * most once through double-checked locking on componentLock, and the volatile field makes the
 * finished manager visible to other threads. onCreate injects only on its first call, guarded by
 * injected, and does so before the platform's onCreate runs.
 */
package com.client.lite.notifications;

import component.ServiceComponentImpl;
import component.SingletonComponentImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import push.MessagingServiceInjector;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class Hilt_AppFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!this.injected) {
            this.injected = true;
            MessagingServiceInjector injector = (MessagingServiceInjector) generatedComponent();
            AppFirebaseMessagingService appFirebaseMessagingService = (AppFirebaseMessagingService) this;
            // The handler, dispatcher and scope all come from the singleton component, which is
            // reached through the service component's field.
            SingletonComponentImpl singletonComponent = ((ServiceComponentImpl) injector).singletonComponent;
            appFirebaseMessagingService.defaultMessageHandler = singletonComponent.messageHandlerProvider.get();
            appFirebaseMessagingService.messageDispatcher = singletonComponent.messageDispatcherProvider.get();
            appFirebaseMessagingService.scope = singletonComponent.coroutineScopeProvider.get();
        }
        super.onCreate();
    }
}
