package component;

/**
 * Entry point of an activity's component for the default view model factory.
 */
public interface DefaultViewModelFactoryEntryPoint {
}
