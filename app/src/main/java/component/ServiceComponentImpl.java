/*
 * SingletonComponentImpl hands out a Builder for Hilt's ServiceComponentManager, and each build
 * yields a new component that reaches the same singletons.
 */
package component;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import push.MessagingServiceInjector;

/**
 * A service's component: it reaches the application's singletons.
 */
public final class ServiceComponentImpl implements MessagingServiceInjector, ServiceComponent {
    public final SingletonComponentImpl singletonComponent;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    /**
     * Builds a service's component; the service itself binds nothing in it.
     */
    static final class Builder implements ServiceComponentBuilder {
        private final SingletonComponentImpl singletonComponent;

        Builder(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // The service is dropped, and the same builder is returned so the calls can be
            // chained.
            return this;
        }

        @Override
        public ServiceComponent build() {
            // Each build gives a new instance that holds only the singleton component.
            return new ServiceComponentImpl(singletonComponent);
        }
    }
}
