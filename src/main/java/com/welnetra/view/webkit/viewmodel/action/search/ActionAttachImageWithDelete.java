/*
 * Has the same shape as ActionAttachImage, a single image URI string; only the type tells the two
 * apart.
 */
package com.welnetra.view.webkit.viewmodel.action.search;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionAttachImageWithDelete implements ViewModelAction {
  public final String attachedImageUri;
}
