package app.chat.operations;

public abstract class EnvironmentConfig {
    /**
     * Name of the backend environment: the system property "ralnevik.environment", "prod" when unset.
     */
    public static final String getEnvironment() {
        return System.getProperty("ralnevik.environment", "prod");
    }
}
