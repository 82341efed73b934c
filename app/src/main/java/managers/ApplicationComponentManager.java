package managers;

import hilt.GeneratedComponentManager;

import supplier.ComponentSupplier;

/**
 * Builds the application's component on first use and keeps it.
 */
public final class ApplicationComponentManager implements GeneratedComponentManager {
    private final ComponentSupplier componentSupplier;
    private volatile Object component;

    public ApplicationComponentManager(ComponentSupplier componentSupplier) {
        this.componentSupplier = componentSupplier;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = componentSupplier.get();
                }
            }
        }
        return component;
    }
}
