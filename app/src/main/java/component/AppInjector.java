package component;

/**
 * Marks the application's component.
 */
public interface AppInjector {
}
