package com.valnovo.ccifamily.util;

/**
 * HTTP method of a request sent through HttpRequestHelper.
 */
public enum RequestType {
    GET,
    POST
}
