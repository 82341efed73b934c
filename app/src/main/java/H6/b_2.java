package H6;

/**
 * Owns a component and hands it out.
 */
public interface b_2<T> {
    T c();
}
