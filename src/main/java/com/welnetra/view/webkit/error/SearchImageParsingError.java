/*
 * Checked exception holding an error URI; Lombok's generated toString is the only way it exposes
 * that value.
 */
package com.welnetra.view.webkit.error;

import lombok.ToString;

@ToString
public class SearchImageParsingError extends Exception {

    private final String errorUri;

    public SearchImageParsingError(String errorUri) {
        this.errorUri = errorUri;
    }
}
