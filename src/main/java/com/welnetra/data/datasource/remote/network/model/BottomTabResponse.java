/*
 * Gson model of the bottom tab menu reply, nested as data, then contents, then a list of tabs.
 * Callers read the tabs through getBottomTabs on the outer class.
 */
package com.welnetra.data.datasource.remote.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class BottomTabResponse {

  public static class BottomTabContents {

    public static class BottomTab {

      private String iconImageLinkOff;
      private String iconImageLinkOn;

      private String nClickId;
      private String tabId;
      private String tabLink;

      /**
       * Filled from tabNameHtml or, failing that key, from tabName.
       */
      @SerializedName(value = "tabNameHtml", alternate = "tabName")
      private String tabName;

      public String getIconImageLinkOff() {
        return iconImageLinkOff;
      }

      public String getIconImageLinkOn() {
        return iconImageLinkOn;
      }

      public String getNClickId() {
        return nClickId;
      }

      public String getTabId() {
        return tabId;
      }

      public String getTabLink() {
        return tabLink;
      }

      public String getTabName() {
        return tabName;
      }
    }

    @SerializedName("contents")
    private List<BottomTab> bottomTabs;

    public List<BottomTab> getBottomTabs() {
      return bottomTabs;
    }
  }

  @SerializedName("data")
  private BottomTabContents contents;

  public BottomTabResponse() {
  }

  /**
   * Never returns null. It returns an empty, immutable list when data or contents is missing.
   * Otherwise it returns the parsed list itself.
   */
  public List<BottomTabContents.BottomTab> getBottomTabs() {
    if (contents == null || contents.getBottomTabs() == null) {
      return Collections.emptyList();
    }
    return contents.getBottomTabs();
  }
}
