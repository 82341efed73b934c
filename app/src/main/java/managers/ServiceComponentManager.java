package managers;

import android.app.Service;

import component.ServiceComponentImpl;
import component.SingletonComponentImpl;

import hilt.GeneratedComponentManager;

/**
 * Builds a service's component from the application's component.
 */
public final class ServiceComponentManager implements GeneratedComponentManager {
    private final Service service;
    private Object component;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            GeneratedComponentManager application = (GeneratedComponentManager) service.getApplication();
            component = new ServiceComponentImpl((SingletonComponentImpl) application.generatedComponent());
        }
        return component;
    }
}
