/*
 * No-argument callback that the dialogs run on a button tap before dismissing.
 */
package com.welnetra.view.dialog.base;

public interface ButtonListener {
    void onClick();
}
