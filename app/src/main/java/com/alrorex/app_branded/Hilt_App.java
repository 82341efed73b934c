/*
 * Application base that publishes itself in the static field app when created, so code with no
 * Context can reach the running Application, and builds the app-wide component through
 * componentManager. onCreate fetches that component once, guarded by injected, before handing over
 * to the platform's onCreate.
 */
package com.alrorex.app_branded;

import component.AppInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import supplier.ComponentSupplier;

import android.app.Application;

public abstract class Hilt_App extends Application implements GeneratedComponentManager {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier(this, 1));
    public boolean injected = false;
    /**
     * Null until onCreate runs, so anything that reads it earlier gets null.
     */
    public static Application app;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        app = this;
        if (!this.injected) {
            this.injected = true;
            AppInjector injector = (AppInjector) this.componentManager.generatedComponent();
            App application = (App) this;
            // nothing is injected; the call only checks the component for null
            injector.getClass();
        }
        super.onCreate();
    }
}
