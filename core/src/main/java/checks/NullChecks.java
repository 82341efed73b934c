package checks;

public final class NullChecks {
    private NullChecks() {
    }

    /**
     * A provider must never hand out null: fails at once rather than later at the use.
     */
    public static <T> T checkProvided(T instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return instance;
    }
}
