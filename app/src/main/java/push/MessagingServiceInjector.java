package push;

/**
 * Marks the component that fills the push service's fields.
 */
public interface MessagingServiceInjector {
}
