package supplier;

import android.app.Application;

import component.SingletonComponentImpl;

/**
 * Builds the component that the given id names; 1 is the application's singleton component.
 */
public final class ComponentSupplier implements dagger.hilt.android.internal.managers.ComponentSupplier {
    private final Application application;
    private final int id;

    public ComponentSupplier(Application application, int id) {
        this.application = application;
        this.id = id;
    }

    @Override
    public Object get() {
        if (id == 1) {
            return new SingletonComponentImpl(application);
        }
        throw new IllegalArgumentException("Unknown component id " + id);
    }
}
