/*
 * Lays out a row of NavigationTabItem children, one per TabMenu, inside a ConstraintLayout.
 * setTabMenus rebuilds the children and chains them horizontally. setChildrenWrapContent then
 * sizes them to content and, after layout, may switch them to equal widths. Selection is kept as a
 * child index in selectedIndex, and tabs are found by a tag equal to their menu id. Clicks pass a
 * one-second debounce into selectTab, which moves the activated state and notifies the listener.
 * animateVisibility slides the bar by tabBarHeight.
 */
package com.welnetra.view.webkit.ui.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.welnetra.R;
import com.welnetra.common.utils.DisplayUtils;
import com.welnetra.domain.model.tab.TabMenu;

import java.util.List;

public class NavigationTabLayout extends ConstraintLayout {

    /**
     * Child index of the activated tab, or -1 for none; it is valid only for the current set of
     * children.
     */
    public int selectedIndex = -1;
    /**
     * Serves both as the bar's layout height and as the slide distance in animateVisibility.
     */
    public int tabBarHeight = 0;

    /**
     * 0 means no click has been accepted yet, so the first click always passes.
     */
    public long lastClickTime = 0;

    @Nullable
    public OnNavigationItemSelectedListener onItemSelectedListener;

    // constructor
    public NavigationTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    // 자식 뷰들의 너비를 조정하는 메소드
    private void adjustChildWidths(final int childCount) {
        // Reads laid-out widths, so it only gives real numbers when run after layout, which is why
        // it is posted.
        int totalChildWidth = 0;

        // 모든 자식 뷰의 너비 합산
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            totalChildWidth += child.getWidth();
        }

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;

        // 고정 패딩값
        final int itemMargin = DisplayUtils.dpToPx(25.0F) * (childCount - 1);
        final int fixedWidth = DisplayUtils.dpToPx(17.0F) * 2;
        final int fixingWidth = itemMargin + fixedWidth;

        // 자식들의 너비 합이 화면 너비 이상이거나 여백을 뺀 너비보다 작으면 동일한 너비로 재설정
        if (totalChildWidth >= screenWidth || totalChildWidth < (screenWidth - fixingWidth)) {
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child instanceof NavigationTabItem) {
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(0, MarginLayoutParams.MATCH_PARENT);
                    } else {
                        // Width 0 inside a ConstraintLayout means match constraints, so the spread
                        // chain shares the row equally; the inner button layout is then stretched
                        // to fill each tab.
                        params.width = 0;
                        params.height = MarginLayoutParams.MATCH_PARENT;
                    }
                    child.setLayoutParams(params);
                    ((NavigationTabItem) child).setItemWidth(MarginLayoutParams.MATCH_PARENT);
                }

            }
        }
    }


    private void onTabClicked(TabMenu menu, View view) {
        // 1초 이내의 다중클릭 방지.
        long currentTime = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime, so the one-second window runs from the last
        // accepted click. Example: accepted at 4000, then clicks at 4500 and 5000 are ignored and
        // accepted respectively.
        if (lastClickTime <= 0 || currentTime - lastClickTime >= 1000) {
            // Passing true makes selectTab call the listener, so taps always report to it.
            this.selectTab(menu.getId(), true);
            lastClickTime = currentTime;
        }
    }

    // 1. 먼저 모든 자식 뷰의 width, height를 WRAP_CONTENT로 설정
    // 2. 자식 뷰들의 너비 합이 화면 너비에 충분히 근접하거나 초과하면 최종적으로 동일한 너비로 설정
    public final void setChildrenWrapContent() {
        // 1. 먼저 모든 자식 뷰의 width, height를 WRAP_CONTENT로 설정
        final int childCount = this.getChildCount();
        // Every child is reset first, undoing any equal-width sizing from a previous pass before
        // widths are measured again.
        for (int i = 0; i < childCount; i++) {
            final View child = this.getChildAt(i);
            if (child != null) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.MATCH_PARENT);
                } else {
                    params.width = MarginLayoutParams.WRAP_CONTENT;
                    params.height = MarginLayoutParams.MATCH_PARENT;
                }
                child.setLayoutParams(params);
            }
        }

        // 2. 레이아웃이 완료된 후 너비 계산을 위해 post 사용
        this.post(() -> adjustChildWidths(childCount));
    }

    public final View createTabView(int index, TabMenu menu, boolean isSelected) {
        final NavigationTabItem tabItem = new NavigationTabItem(getContext());
        // Each tab needs a unique id because the ConstraintSet connections and chain refer to
        // children by id.
        tabItem.setId(generateViewId());
        tabItem.bind(menu);
        // The menu id tag is how selectTab and updateBadge find a tab; findViewWithTag matches
        // with equals, so unlike isSelectedId it is case-sensitive.
        tabItem.setTag(menu.getId());
        // A new item starts inactive, so only true causes a redraw; false leaves the inactive
        // drawing done by bind.
        tabItem.setActivated(isSelected);
        if (isSelected) {
            // If several menus match the selected id, the last one wins the index, although each
            // of them was activated.
            selectedIndex = index;
        }

        tabItem.setOnClickListener(v -> onTabClicked(menu, v));

        return tabItem;
    }

    public final void initView(Context context) {
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_navigation_tab_layout));

        this.tabBarHeight = ((int) context.getResources().getDimension(R.dimen.height_bottom_navigation));
        // Replaces any layout params from XML, fixing the bar's height to the dimension resource.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBarHeight));
    }

    public final boolean isSelectedId(String buttonId, String selectedId) {
        if (TextUtils.isEmpty(selectedId)) {
            return false;
        }

        // An empty or null selectedId selects nothing; otherwise ids match ignoring case.
        return selectedId.equalsIgnoreCase(buttonId);
    }

    public void updateBadge(String tabId, long badgeCount) {
        if (getContext() == null || (tabId == null)) {
            return;
        }
        // An unknown tag returns null, which fails the instanceof check, so the badge update is
        // silently dropped.
        final View tabView = findViewWithTag(tabId);
        if (tabView instanceof NavigationTabItem) {
            ((NavigationTabItem) tabView).setBadgeCount(badgeCount);
        }
    }

    public final void setTabActivated(final int index, final boolean activated) {
        // Out-of-range indices, including -1, are ignored, which lets updateSelection pass -1
        // without a check.
        if (index >= 0 && index < getChildCount()) {
            final View view = getChildAt(index);
            view.setActivated(activated);
        }
    }

    public void setTabMenus(List<TabMenu> buttons, String selectedTabId) {
        // Reset before the children go away, since the old index would point at an unrelated new
        // tab.
        selectedIndex = -1;
        removeAllViews();

        final ConstraintSet constraintSet = new ConstraintSet();
        // Cloned after removeAllViews, so the set starts from the empty layout's constraints.
        constraintSet.clone(this);

        int buttonCount = buttons.size();
        final int[] chainedIds = new int[buttonCount];
        for (int index = 0; index < buttonCount; ++index) {
            final TabMenu menu = buttons.get(index);
            final boolean isSelected = isSelectedId(menu.getId(), selectedTabId);

            final View tabView = createTabView(index, menu, isSelected);
            if (tabView != null) {
                addView(tabView);

                final int viewId = tabView.getId();
                chainedIds[index] = viewId;
                // Top and bottom are both pinned to the parent so each tab spans the bar's full
                // height.
                constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }
        }

        // spread 스타일의 가로 체인
        constraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                chainedIds, null, ConstraintSet.CHAIN_SPREAD);

        // Must come after every addView, because the set refers to the new children's ids.
        constraintSet.applyTo(this);

        // Runs after applyTo so the wrap-content sizing is what finally applies before the posted
        // width check.
        setChildrenWrapContent();
    }

    public void selectTab(String selectedTabId, boolean programmaticSelection) {
        if (TextUtils.isEmpty(selectedTabId)) {
            // An empty id clears the selection without notifying the listener.
            this.updateSelection(-1);
            return;
        }
        final View view = findViewWithTag(selectedTabId);
        // A tag with no matching child gives indexOfChild(null) = -1, so the current selection is
        // cleared.
        int newIndex = this.indexOfChild(view);
        boolean isChanged = updateSelection(newIndex);

        // Listener 콜백이 필요할 경우처리(클릭 이벤트 등)
        if (programmaticSelection && (onItemSelectedListener != null)) {
            if (view instanceof NavigationTabItem) {
                // reselected is true when the tapped tab was already selected, since
                // updateSelection then reported no change; no callback happens when no tab
                // matched.
                onItemSelectedListener.onItemSelected(((NavigationTabItem) view).getMenu(), !isChanged);
            }
        }
    }


    public final boolean updateSelection(final int newIndex) {
        // Returns false for no change, which selectTab turns into a reselection.
        if (selectedIndex == newIndex) {
            return false;
        }

        // The old tab is deactivated before the new one is activated, and only then is the index
        // stored, so setTabActivated still sees the previous index.
        setTabActivated(selectedIndex, false);

        if (newIndex != -1) {
            setTabActivated(newIndex, true);
        }

        selectedIndex = newIndex;

        return true;
    }

    public void animateVisibility(final boolean visible, final boolean animation) {
        // 이미 visibility 가 상태 확인
        if (((getVisibility() == View.VISIBLE) && visible) ||
                ((getVisibility() == View.GONE) && !visible)) {
            return;
        }

        // Showing slides from tabBarHeight below to its place; hiding slides from its place down
        // by tabBarHeight.
        final TranslateAnimation translate = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, visible ? tabBarHeight : 0,
                Animation.ABSOLUTE, visible ? 0 : tabBarHeight
        );
        // With animation off, the duration is 0, but the listener still runs, so showing still
        // goes through onAnimationEnd.
        translate.setDuration(animation ? 500 : 0);
        translate.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visible) {
                    // When showing, visibility is applied only when the animation ends.
                    DisplayUtils.setVisible(NavigationTabLayout.this, visible);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.startAnimation(translate);

        if (!visible) {
            // When hiding, visibility is applied right after the animation starts, not when it
            // ends.
            DisplayUtils.setVisible(this, visible);
        }
    }

    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener onMenuSelectedListener) {
        this.onItemSelectedListener = onMenuSelectedListener;
    }

    /**
     * Receives the tab's TabMenu; reselected is true when the tab was already the selected one.
     */
    public interface OnNavigationItemSelectedListener {
        void onItemSelected(TabMenu menu, boolean reselected);
    }
}
