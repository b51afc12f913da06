package com.pridalio.android.toastappbase.httpclient;

/**
 * HTTP request methods; toString() gives the verb sent on the request line.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE
}
