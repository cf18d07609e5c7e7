package app.chat.operations;

public abstract class EnvironmentConfig {
    // Name of the backend environment this build targets
    private static final String environment = "prod";

    /**
     * Fixed per build; nothing here lets callers change it at runtime.
     */
    public static final String getEnvironment() {
        return environment;
    }
}
