/*
 * Carries an image URL and a flag for whether it came from another app. Lombok names the boolean
 * getter isFromExternalApp.
 */
package com.welnetra.view.webkit.viewmodel.action.stylematch;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionStyleMatchSave implements ViewModelAction {
    public final String imageUrl;
    public final boolean fromExternalApp;
}
