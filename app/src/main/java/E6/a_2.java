package E6;

/**
 * Entry point of an activity's component for the default view model factory.
 */
public interface a_2 {
}
