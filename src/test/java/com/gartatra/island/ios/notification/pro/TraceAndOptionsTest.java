/*
 * Plain JUnit tests of two helpers. The first is a TrimChain that runs a RepeatCollapser and then
 * a TailTrimmer over a stack trace with a 1024-frame limit. The second is Options: its default
 * lookup, its equality, and its disk-cache key digest.
 */
package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.*;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

import app.cache.trim.RepeatCollapser;
import app.cache.trim.TailTrimmer;
import app.cache.trim.TrimChain;
import image.decode.Option;
import image.decode.Options;

public class TraceAndOptionsTest {

    @Test
    public void chainCollapsesTheLoopThenKeepsHeadAndTail() {
        StackTraceElement[] trace = new StackTraceElement[3000];
        for (int i = 0; i < 3000; i++) {
            // Frames 0-9 and 1510-2999 are unique. Frames 10-1509 repeat a five-method "Loop"
            // cycle 300 times.
            boolean loop = i >= 10 && i < 1510;
            trace[i] = new StackTraceElement(loop ? "Loop" : "C", "m" + (loop ? i % 5 : i), "F.java", 1);
        }
        StackTraceElement[] out = new TrimChain(1024, new RepeatCollapser(1024), new TailTrimmer(1024)).trim(trace);
        assertTrue(out.length <= 1024);
        assertEquals(trace[0], out[0]);
        // out[60] is frame 1510, so 10 head frames and 50 loop frames (ten cycles) come before it.
        // That leaves 1550 frames in total, which the tail trimmer must then cut to fit 1024.
        assertEquals(trace[1510], out[60]);
        assertEquals(trace[2999], out[out.length - 1]);
        assertEquals(50, Arrays.stream(out).filter(e -> e.getClassName().equals("Loop")).count());
    }

    @Test
    public void optionsGiveDefaultUntilPutAndKeySameValuesAlike() throws Exception {
        // The key's updater writes the key bytes and then the low byte of the value, so 7 and 8
        // give different digests.
        Option<Integer> size = new Option<>("size", 5, (key, value, md) -> {
            md.update(key);
            md.update(value.byteValue());
        });
        Options a = new Options(), b = new Options();
        assertEquals(5, (int) a.get(size));
        a.values.put(size, 7);
        b.values.put(size, 7);
        assertEquals(7, (int) a.get(size));
        assertEquals(a, b);
        assertArrayEquals(digest(a), digest(b));
        b.values.put(size, 8);
        assertFalse(Arrays.equals(digest(a), digest(b)));
    }

    /**
     * Feeds the options' cache key into SHA-256 so two Options can be compared by their digest
     * bytes.
     */
    static byte[] digest(Options options) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(md);
        return md.digest();
    }
}
