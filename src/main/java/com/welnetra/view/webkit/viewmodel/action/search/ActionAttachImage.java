/*
 * Carries the URI string of an attached image, with a Lombok getter, constructor and set-prefixed
 * builder.
 */
package com.welnetra.view.webkit.viewmodel.action.search;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionAttachImage implements ViewModelAction {
  public final String attachedImageUri;
}
