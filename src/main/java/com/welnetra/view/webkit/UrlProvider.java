/*
 * One-method interface that hands out a URL string on request.
 */
package com.welnetra.view.webkit;

public interface UrlProvider {
    String getUrl();
}
