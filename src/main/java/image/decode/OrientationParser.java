package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads an image's EXIF orientation from a source that the implementation holds.
 */
public interface OrientationParser {
    int getOrientation(ImageHeaderParser parser) throws IOException;
}
