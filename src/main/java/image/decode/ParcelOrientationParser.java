/*
 * Reads an image's orientation from a ParcelFileDescriptor. It uses the same rewind-read-rewind
 * pattern as ParcelImageTypeParser, with the array pool used both for buffering and by the parser.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ParcelOrientationParser implements OrientationParser {
    public final ArrayPool arrayPool;
    public final ParcelFileDescriptorRewinder rewinder;

    public ParcelOrientationParser(ParcelFileDescriptorRewinder rewinder, ArrayPool arrayPool) {
        this.rewinder = rewinder;
        this.arrayPool = arrayPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        InputStream is = null;
        try {
            is = new RecyclableBufferedInputStream(
                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
            // The array pool is also passed to getOrientation so the parser can borrow buffers
            // from it.
            return imageHeaderParser.getOrientation(is, arrayPool);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
            // The descriptor is rewound after the read, even if parsing threw, so later readers
            // see the file from its start.
            rewinder.rewindAndGet();
        }
    }
}
