package di;

/**
 * Hands out an instance each time it is asked; factories implement it, and each decides whether
 * the instance is new or shared.
 */
public interface InstanceProvider<T> {
    T get();
}
