/*
 * Shrinks a stack trace by collapsing back-to-back repeats of any run of frames, such as deep
 * recursion, to at most ten copies. The map keeps the last index where each frame was seen. When a
 * frame shows up again, the gap to that index is taken as a loop length. The run counts as a
 * repeat only if the previous run matches the next one frame by frame.
 */
package app.cache.trim;

import java.util.HashMap;

public class RepeatCollapser implements Trimmer {
    public RepeatCollapser(int maxLength) {
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] trace) {
        HashMap<StackTraceElement, Integer> map = new HashMap<>();
        StackTraceElement[] trimmed = new StackTraceElement[trace.length];
        int index = 0;
        int repeatCount = 1;

        for (int i = 0; i < trace.length; i++) {
            StackTraceElement element = trace[i];
            int position = i;
            Integer lastIndex = map.get(element);
            boolean isRepeat = false;

            if (lastIndex != null) {
                int length = i - lastIndex;
                // A run that would reach past the end of the trace can't be a full repeat.
                if (i + length <= trace.length) {
                    isRepeat = true;
                    for (int j = 0; j < length; j++) {
                        if (!trace[lastIndex + j].equals(trace[i + j])) {
                            isRepeat = false;
                            break;
                        }
                    }
                }
            }

            if (isRepeat) {
                // collapse loop, keeping at most 10 copies of it and discarding the rest
                int length = i - lastIndex;
                // Example: twelve back-to-back copies of [A, B] keep the first copy as plain
                // frames (repeatCount 1) and nine more here, so ten copies survive and two are
                // skipped.
                if (repeatCount < 10) {
                    System.arraycopy(trace, i, trimmed, index, length);
                    index += length;
                    repeatCount++;
                }
                // Jumps past the matched run whether it was copied or dropped; the loop's own i++
                // supplies the last step.
                i += length - 1;
            } else {
                // reset repeat count if we're past the loop
                trimmed[index] = trace[i];
                index++;
                repeatCount = 1;
            }

            map.put(element, position);
        }

        StackTraceElement[] result = new StackTraceElement[index];
        System.arraycopy(trimmed, 0, result, 0, index);
        // Hands back the same array when nothing was removed.
        return index < trace.length ? result : trace;
    }
}
