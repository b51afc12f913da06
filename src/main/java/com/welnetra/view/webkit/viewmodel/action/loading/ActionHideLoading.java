/*
 * Names the LoadingSubject whose loading indicator should be hidden. Lombok adds the getter,
 * builder, all-args constructor and a toString that shows the subject.
 */
package com.welnetra.view.webkit.viewmodel.action.loading;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Builder(setterPrefix = "set")
@Getter
@ToString
@AllArgsConstructor
public class ActionHideLoading implements ViewModelAction {
  @NonNull
  public final LoadingSubject loadingSubject;
}
