package component;

import push.MessagingServiceInjector;

/**
 * A service's component: it reaches the application's singletons.
 */
public final class ServiceComponentImpl implements MessagingServiceInjector {
    public final SingletonComponentImpl singletonComponent;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
