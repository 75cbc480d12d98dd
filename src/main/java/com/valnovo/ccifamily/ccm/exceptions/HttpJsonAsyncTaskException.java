package com.valnovo.ccifamily.ccm.exceptions;

/**
 * Thrown inside HttpJsonTask when the request body can't be built; its message ends up in the
 * "errormessage" of the result.
 */
public class HttpJsonAsyncTaskException extends RuntimeException {

    public HttpJsonAsyncTaskException(Throwable cause) {
        super(cause);
    }
}
