/*
 * IOException for failed HTTP image loads; every constructor passes a null cause.
 */
package image.decode;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(String message) {
        super(message, null);
    }

    /**
     * For example, a status of 404 gives the message "Http request failed with status code: 404".
     */
    public HttpException(int statusCode) {
        super("Http request failed with status code: " + statusCode, null);
    }

    public HttpException(String message, int statusCode) {
        super(message, null);
    }
}
