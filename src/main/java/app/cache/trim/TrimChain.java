/*
 * Applies each step in order until the trace is at most 1024 frames, then cuts it with a
 * TailTrimmer of maxSize if it is still longer; traces of 1024 frames or fewer come back
 * untouched.
 */
package app.cache.trim;

public class TrimChain implements Trimmer {
    public final Trimmer[] steps;
    public final TailTrimmer fallback;

    public TrimChain(int maxSize, Trimmer... steps) {
        this.steps = steps;
        this.fallback = new TailTrimmer(maxSize);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] trace) {
        if (trace.length <= 1024) {
            return trace;
        }
        StackTraceElement[] trimmed = trace;
        for (Trimmer step : steps) {
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = step.trim(trimmed);
        }
        if (trimmed.length > 1024) {
            trimmed = fallback.trim(trimmed);
        }
        return trimmed;
    }
}
