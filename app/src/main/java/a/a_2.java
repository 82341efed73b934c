package a;

/**
 * Gives an entry point of a component owner's component.
 */
public final class a_2 {
    private a_2() {
    }

    public static <T> T v(Class<T> entryPoint, Object owner) {
        return entryPoint.cast(((H6.b_2<?>) owner).c());
    }
}
