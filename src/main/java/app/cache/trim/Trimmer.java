package app.cache.trim;

/**
 * Shortens a stack trace; returns the given array itself when nothing is dropped.
 */
public interface Trimmer {
    StackTraceElement[] trim(StackTraceElement[] trace);
}
