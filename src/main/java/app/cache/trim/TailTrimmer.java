package app.cache.trim;

/**
 * Caps a trace at maxLength frames by keeping its head and tail and dropping the middle; an odd
 * budget favours the head, e.g. maxLength 5 on 8 frames keeps frames 0-2 and 6-7.
 */
public class TailTrimmer implements Trimmer {
    public final int maxLength;

    public TailTrimmer(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] trace) {
        if (trace.length <= maxLength) {
            return trace;
        }
        // keep the head and the tail, drop the middle
        int tailCount = maxLength / 2;
        int headCount = maxLength - tailCount;
        StackTraceElement[] trimmed = new StackTraceElement[maxLength];
        System.arraycopy(trace, 0, trimmed, 0, headCount);
        System.arraycopy(trace, trace.length - tailCount, trimmed, headCount, tailCount);
        return trimmed;
    }
}
