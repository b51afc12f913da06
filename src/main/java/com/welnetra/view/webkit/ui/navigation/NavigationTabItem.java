/*
 * Shows one bottom-navigation tab (title, icon and count badge) from an inflated binding. bind
 * stores a TabMenu and draws the inactive name, icon and badge. After that, setActivated redraws
 * the icon and name only when the activated state actually flips. Icons come from SVG URLs through
 * Glide, trying the disk cache first, then the network, then a bundled selector drawable chosen by
 * menu id. updateIcon, updateName and getIconUrl do nothing until a menu is bound.
 */
package com.welnetra.view.webkit.ui.navigation;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnetra.R;
import com.welnetra.application.glide.GlideApp;
import com.welnetra.application.glide.SvgRequestListener;
import com.welnetra.common.utils.DisplayUtils;
import com.welnetra.databinding.NavigationTabItemBinding;
import com.welnetra.domain.model.tab.TabMenu;

/**
 * 네비게이션 탭 하나를 표시하는 뷰
 */
public class NavigationTabItem extends FrameLayout {

    public NavigationTabItemBinding binding;

    /**
     * Horizontal padding for the wide badge shown above 99; it stays 0 until init reads it from
     * dimensions.
     */
    public int badgePadding = 0;

    public TabMenu menu;

    public TabMenu getMenu() {
        return menu;
    }

    public NavigationTabItem(Context context) {
        this(context, null);
    }

    public NavigationTabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Returns null when no menu is bound; otherwise the active or normal URL, which may itself be
     * empty.
     */
    public final String getIconUrl(boolean activated) {
        if (menu == null) {
            return null;
        }

        return activated ? menu.getActiveIconUrl() : menu.getNormalIconUrl();
    }

    public final void init(Context context) {
        binding = NavigationTabItemBinding.inflate(LayoutInflater.from(context), this, true);

        // getDimension yields pixels as a float; the cast truncates any fraction.
        badgePadding = ((int) context.getResources().getDimension(R.dimen.padding_badge_wide));

        setClickable(true);
        setFocusable(true);
    }

    public final RequestBuilder<PictureDrawable> createIconRequest(Uri url) {
        // Integer.MIN_VALUE is Glide's original-size marker, so the SVG is not scaled to the view;
        // DATA keeps the fetched source bytes in the disk cache.
        return GlideApp.with(this)
                .as(PictureDrawable.class)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .listener(new SvgRequestListener())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(url);
    }

    @DrawableRes
    public final int getIconResource(final String id) {
        // Ids are compared case-insensitively, and a null or unknown id falls through to 0,
        // meaning no bundled icon matched.
        int resId = 0;
        if ("home".equalsIgnoreCase(id)) {
            resId = R.drawable.selector_bottomnavi_home;
        } else if ("newin".equalsIgnoreCase(id)) {
            resId = R.drawable.selector_bottomnavi_newin;
        } else if ("shop".equalsIgnoreCase(id)) {
            resId = R.drawable.selector_bottomnavi_shop;
        } else if ("bag".equalsIgnoreCase(id)) {
            resId = R.drawable.selector_bottomnavi_bag;
        } else if ("account".equalsIgnoreCase(id)) {
            resId = R.drawable.selector_bottomnavi_account;
        }
        return resId;
    }

    public final void updateIcon(boolean activated) {
        if (menu == null) {
            return;
        }

        final String url = getIconUrl(activated);
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL means the bundled selector is used directly, with no Glide
            // request.
            binding.icon.setImageResource(getIconResource(menu.getId()));
        } else {
            final Uri svgUriImage = Uri.parse(url);
            // Three-step chain: the first request reads only from cache; if that fails, its error
            // request may use the network; if that also fails, the bundled drawable for the menu
            // id is shown.
            createIconRequest(svgUriImage).onlyRetrieveFromCache(true)
                    .error(createIconRequest(svgUriImage).onlyRetrieveFromCache(false).error(getIconResource(menu.getId())))
                    .into(binding.icon);
        }
    }

    public void setBadgeCount(long badgeCount) {
        String badgeCountStr;
        int bg = R.drawable.shape_circle_badge;

        int padding = 0;
        // 150 shows the formatted text with 99, the wide padding and the rectangle; 5 shows "5"
        // with zero padding on the circle.
        if (badgeCount > 99L) {
            badgeCountStr = getContext().getString(R.string.format_large_badge_count, 99);
            padding = badgePadding;
            bg = R.drawable.shape_rectagle_accent_radius_10;
        } else {
            badgeCountStr = String.valueOf(badgeCount);
        }

        binding.badgeCount.setText(badgeCountStr);
        binding.badgeCount.setPadding(padding, 0, padding, 0);
        binding.badgeCount.setBackgroundResource(bg);

        // The text is still updated for 0 or negative counts, but the badge is hidden then.
        DisplayUtils.setVisible(binding.badgeCount, (badgeCount > 0));
    }

    public void setItemWidth(int width) {
        // Guards a call made before init has inflated the binding.
        if (binding == null) {
            return;
        }

        ViewGroup.LayoutParams params = binding.buttonLayout.getLayoutParams();
        if (params == null) {
            // A new params object is needed only when the button layout has none yet; its height
            // then fills the parent.
            params = new ViewGroup.LayoutParams(width, MarginLayoutParams.MATCH_PARENT);
        } else {
            params.width = width;
        }
        binding.buttonLayout.setLayoutParams(params);

    }

    public void bind(final TabMenu menu) {
        this.menu = menu;

        updateName(false);
        // menu must be non-null here; an empty normal URL skips updateIcon and sets the bundled
        // icon straight away.
        if (TextUtils.isEmpty(menu.getNormalIconUrl())) {
            binding.icon.setImageResource(getIconResource(menu.getId()));
        } else {
            updateIcon(false);
        }
        setBadgeCount(menu.getBadgeCount());
    }

    public final void updateName(boolean activated) {
        if (menu == null) {
            return;
        }

        // Names may carry HTML markup, which is parsed into styled text before display.
        final Spanned nameHtml = HtmlCompat.fromHtml(menu.getName(), HtmlCompat.FROM_HTML_MODE_LEGACY);
        if (activated) {
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent));
            SpannableString ss = new SpannableString(nameHtml);
            // The accent colour span covers the whole parsed name, overriding any colour from the
            // HTML only while activated.
            ss.setSpan(foregroundSpan, 0, nameHtml.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.title.setText(ss);
        } else {
            binding.title.setText(nameHtml);
        }
    }

    @Override
    public void setActivated(boolean activated) {
        // The comparison must run before super.setActivated, because isActivated still reports the
        // old state here; calling with the current state redraws nothing.
        if (isActivated() != activated) {
            updateIcon(activated);
            updateName(activated);
        }

        super.setActivated(activated);
    }
}
