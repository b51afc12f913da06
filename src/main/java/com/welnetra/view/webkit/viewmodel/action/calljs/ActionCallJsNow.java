/*
 * Carries a set of JavaScript function names, built through a Lombok builder with setJsFunctions.
 */
package com.welnetra.view.webkit.viewmodel.action.calljs;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@AllArgsConstructor
public class ActionCallJsNow implements ViewModelAction {
    public final Set<String> jsFunctions;

    /**
     * Prints no function names, so log output shows only the action type.
     */
    public String toString() {
        return "ActionCallJsNow()";
    }
}
