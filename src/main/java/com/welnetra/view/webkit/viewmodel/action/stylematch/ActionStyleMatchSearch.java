/*
 * Has the same fields as ActionStyleMatchSave, an image URL and an external-app flag; only the
 * type separates the two.
 */
package com.welnetra.view.webkit.viewmodel.action.stylematch;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionStyleMatchSearch implements ViewModelAction {
    public final String imageUrl;
    public final boolean fromExternalApp;
}
