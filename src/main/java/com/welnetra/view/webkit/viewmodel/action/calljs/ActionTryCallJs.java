/*
 * Names one JavaScript function plus an optional parameters string. Lombok supplies the getters,
 * constructor and builder.
 */
package com.welnetra.view.webkit.viewmodel.action.calljs;

import androidx.annotation.Nullable;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionTryCallJs implements ViewModelAction {
  public final String functionName;

  @Nullable
  public final String parameters;

  @Override
  public String toString() {
    // A null parameters value prints as the word null, for example ActionTryCallJs(foo, null).
    return "ActionTryCallJs(" + getFunctionName() + ", " + getParameters() + ")";
  }
}
