/*
 * Covers helpers outside the main screens under Robolectric: parsers that read image type and
 * orientation from a descriptor or a stream, an executor that posts to the main looper, the
 * auto-hide layout's touch modes, AppUtils' elapsed-time text and glow drawable, and the list
 * spacing decoration. Each test builds what it needs; the shared fields give the parsers one array
 * pool and one header parser.
 */
package com.gartatra.island.ios.notification.pro;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.skydoves.colorpickerview.ColorEnvelope;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.concurrent.MainThreadExecutors;
import app.drawables.AppUtils;
import app.drawables.SpacingItemDecoration;
import app.ui.autohide.AutoHideLayout;
import app.ui.autohide.HideMode;
import image.decode.ParcelImageTypeParser;
import image.decode.ParcelOrientationParser;
import image.decode.StreamOrientationParser;

@RunWith(RobolectricTestRunner.class)
public class HelperPartsTest {
    static final byte[] PNG = {-119, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0};
    // JPEG whose APP1 segment holds one EXIF tag: orientation 6
    static final byte[] JPEG = {-1, -40, -1, -31, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, -1, -39};
    Context context = RuntimeEnvironment.getApplication();
    LruArrayPool pool = new LruArrayPool();
    DefaultImageHeaderParser parser = new DefaultImageHeaderParser();

    /**
     * Writes the bytes to a temporary file and opens it read-only, so the descriptor parsers read
     * a real file.
     */
    ParcelFileDescriptorRewinder fd(byte[] bytes) throws Exception {
        File file = File.createTempFile("img", null);
        Files.write(file.toPath(), bytes);
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void parsersReadTypeAndOrientationFromDescriptorAndStream() throws Exception {
        // one descriptor per read: under Robolectric lseek is a no-op and closing the stream closes the fd
        assertEquals(ImageType.JPEG, new ParcelImageTypeParser(fd(JPEG), pool).getImageType(parser));
        assertEquals(6, new ParcelOrientationParser(fd(JPEG), pool).getOrientation(parser));
        assertEquals(ImageType.PNG, new ParcelImageTypeParser(fd(PNG), pool).getImageType(parser));
        // The PNG carries no EXIF orientation, which the parser reports as -1.
        assertEquals(-1, new ParcelOrientationParser(fd(PNG), pool).getOrientation(parser));
        ByteArrayInputStream stream = new ByteArrayInputStream(JPEG);
        stream.mark(JPEG.length);
        // Marking the full length lets the parser reset the stream after reading.
        assertEquals(6, new StreamOrientationParser(stream, pool).getOrientation(parser));
        // The first byte comes back, so the parser left the stream at its start for the next
        // reader.
        assertEquals(0xFF, stream.read());
    }

    @Test
    public void mainExecutorRunsOnTheMainLooper() throws Exception {
        Looper[] ran = new Looper[1];
        MainThreadExecutors executors = new MainThreadExecutors(Executors.newSingleThreadExecutor());
        // execute is called from a thread other than main, so the check shows that the task moves
        // to the main looper rather than running on the caller.
        Thread thread = new Thread(() -> executors.mainExecutor.execute(() -> ran[0] = Looper.myLooper()));
        thread.start();
        thread.join();
        // join waits only for the posting thread; the task runs later on the main looper, hence
        // the wait.
        TestSupport.waitFor(() -> ran[0] != null);
        assertEquals(Looper.getMainLooper(), ran[0]);
    }

    /**
     * A subclass with an empty bindContent lets the test build an AutoHideLayout with no content.
     */
    static class Bar extends AutoHideLayout {
        Bar(Context context) {
            super(context);
        }

        public void bindContent(ColorEnvelope content) {
        }
    }

    @Test
    public void lastModeHidesOnDownAndShowsOnUp() {
        Bar bar = new Bar(context);
        // LAST hides the view on DOWN and shows it on UP; FADE starts an animation on DOWN
        // instead.
        bar.setFlagMode(HideMode.LAST);
        bar.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, bar.getVisibility());
        bar.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setFlagMode(HideMode.FADE);
        bar.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotNull(bar.getAnimation());
    }

    @Test
    public void elapsedTimeIsNowMinutesHoursDaysOrNullWhenFuture() {
        AppUtils utils = new AppUtils(context);
        long now = System.currentTimeMillis();
        assertEquals("Now", utils.formatElapsedTime(now - 1000));
        assertEquals("5 m", utils.formatElapsedTime(now - 5 * 60000));
        assertEquals("3 h", utils.formatElapsedTime(now - 3 * 3600000));
        // Each case sits inside its unit: 1 s ago shows Now, 5 minutes 5 m, 3 hours 3 h, 3 days 3
        // d; a time a minute ahead gives null.
        assertEquals("3 d", utils.formatElapsedTime(now - 3 * 86400000L));
        assertNull(utils.formatElapsedTime(now + 60000));
    }

    @Test
    public void glowFollowsSavedColoursAndCurve() {
        // commit writes synchronously, so AppUtils reads start 1, end 2 and curve 10 right after.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("GRADIANT_START_COLOR1", 1)
                .putInt("GRADIANT_END_COLOR1", 2).putInt("ISLAND_CURVE", 10).commit();
        AnimationDrawable glow = new AppUtils(context).createGlowFromSettings();
        // Frame 6 is the last of seven; its first layer is the gradient ring whose colours and
        // corner radius come from those settings.
        GradientDrawable ring = (GradientDrawable) ((LayerDrawable) glow.getFrame(6)).getDrawable(0);
        assertArrayEquals(new int[]{1, 2}, ring.getColors());
        assertEquals(10, ring.getCornerRadius(), 0);
        assertEquals(7, glow.getNumberOfFrames());
    }

    @Test
    public void spacingDecorationOffsetsEveryItem() {
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        list.setLayoutManager(layout);
        list.addItemDecoration(new SpacingItemDecoration(context, android.R.dimen.app_icon_size));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(context)) {};
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 2;
            }
        });
        // An exact 400 by 800 size lets layout place both children without a parent window.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        int spacing = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Rect insets = new Rect();
        layout.calculateItemDecorationsForChild(list.getChildAt(1), insets);
        assertEquals(new Rect(spacing, spacing, spacing, spacing), insets);
        // Child 0 is 0 px tall, so it takes spacing above and spacing below, and child 1's own top
        // inset adds a third: its top lands at 3 × spacing.
        assertEquals(3 * spacing, list.getChildAt(1).getTop());
    }
}
