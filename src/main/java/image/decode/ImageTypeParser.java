package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads an image's type from a source that the implementation holds.
 */
public interface ImageTypeParser {
    ImageHeaderParser.ImageType getImageType(ImageHeaderParser parser) throws IOException;
}
