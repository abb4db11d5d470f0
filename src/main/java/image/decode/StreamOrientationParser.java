/*
 * Reads an image's orientation from an already open stream using the given parser and array pool,
 * then resets the stream.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class StreamOrientationParser implements OrientationParser {
    public final ArrayPool arrayPool;
    public final InputStream stream;

    public StreamOrientationParser(InputStream stream, ArrayPool arrayPool) {
        this.stream = stream;
        this.arrayPool = arrayPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(stream, arrayPool);
        } finally {
            // reset() returns the stream to its last mark, so the bytes read here can be read
            // again by the next step; it runs even when parsing fails.
            stream.reset();
        }
    }
}
