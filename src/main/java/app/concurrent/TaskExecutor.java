package app.concurrent;

/**
 * Marks the holders of the app's task executors.
 */
public interface TaskExecutor {
}
