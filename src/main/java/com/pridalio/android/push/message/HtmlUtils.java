/*
 * Converts an HTML string to styled text, passing the legacy mode flag on API 24 and above and
 * using the one-argument call below that. Empty or null input is returned unchanged.
 */
package com.pridalio.android.push.message;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class HtmlUtils {
    @NonNull
    public static CharSequence parseHtml(@NonNull String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
