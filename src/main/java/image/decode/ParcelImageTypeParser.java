/*
 * Finds an image's type from a ParcelFileDescriptor. It wraps the descriptor in a pooled buffered
 * stream and passes that to an ImageHeaderParser. The rewinder is reset both before reading and
 * afterwards, so the next reader starts at the beginning of the file.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ParcelImageTypeParser implements ImageTypeParser {
    public final ArrayPool arrayPool;
    public final ParcelFileDescriptorRewinder rewinder;

    public ParcelImageTypeParser(ParcelFileDescriptorRewinder rewinder, ArrayPool arrayPool) {
        this.rewinder = rewinder;
        this.arrayPool = arrayPool;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser imageHeaderParser)
            throws IOException {
        InputStream is = null;
        // rewindAndGet moves the descriptor back to its start before a new FileInputStream reads
        // from it.
        try {
            is = new RecyclableBufferedInputStream(
                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),arrayPool);
            // The header parser reads from the buffered stream and returns the detected type.
            return imageHeaderParser.getType(is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
            // The descriptor is rewound again after closing the stream so the next parser does not
            // start at the end of what this one read.
            rewinder.rewindAndGet();
        }
    }
}
