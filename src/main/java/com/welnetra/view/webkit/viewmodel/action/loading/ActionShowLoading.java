/*
 * Names the LoadingSubject to show loading for, plus optional LoadingBarOption settings. Lombok
 * supplies the getters, builder, all-args constructor and toString.
 */
package com.welnetra.view.webkit.viewmodel.action.loading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.model.webview.LoadingBarOption;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Builder(setterPrefix = "set")
@Getter
@ToString
@AllArgsConstructor
public class ActionShowLoading implements ViewModelAction {
  @NonNull
  public final LoadingSubject loadingSubject;

  /**
   * May be null. It is left out of the Lombok toString, so logs show only the subject.
   */
  @Nullable
  @ToString.Exclude
  public final LoadingBarOption loadingBarOption;
}
