/*
 * Preferred bitmap pixel formats for decoding: 32-bit ARGB or 16-bit RGB.
 */
package image.decode;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565,
}
