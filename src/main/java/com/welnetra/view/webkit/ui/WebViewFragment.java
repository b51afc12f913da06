/*
 * Runs an in-app WebView screen and connects it to a WebViewModel through actions and view states.
 * The fragment loads a start URL from its arguments, and loadUrl adds a bearer token header only
 * for the app's own scheme, host and port. WebView page, error and timeout callbacks become
 * view-model actions. View states make it reload, run JavaScript, clear history, show the image
 * chooser or close. Image choosing spans several callbacks: a request opens the chooser sheet, the
 * sheet starts a camera or picker activity (asking for permission when it is missing), and
 * onActivityResult hands the URI to the pending WebView callback or else to the view model. The
 * shared state is viewModel, which WebViewFragmentBinder sets from outside, plus cameraImageUri
 * and the two chooser callbacks.
 */
package com.welnetra.view.webkit.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.util.ObjectsCompat;

import com.welnetra.R;
import com.welnetra.application.preferences.EncryptedAppPreferences;
import com.welnetra.common.IntentUriHandler;
import com.welnetra.common.PermissionHelper;
import com.welnetra.common.utils.VersionUtils;
import com.pridalio.android.util.ThreadUtils;
import com.welnetra.databinding.WebViewFragmentBinding;
import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.base.BaseFragment;
import com.welnetra.view.bottomsheet.ImageChooserBottomSheetDialogFragment;
import com.welnetra.view.bottomsheet.ImageMenuBottomSheetDialogFragment;
import com.welnetra.view.dialog.alert.AlertDialogFragment;
import com.welnetra.view.dialog.alert.AlertDialogParams;
import com.welnetra.view.share.ShareType;
import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.js.NativeJsInterface;
import com.welnetra.view.webkit.timer.CustomTimer;
import com.welnetra.view.webkit.viewmodel.WebViewModel;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.calljs.ActionTryCallJs;
import com.welnetra.view.webkit.viewmodel.action.lifecycle.LifecyclePauseAction;
import com.welnetra.view.webkit.viewmodel.action.search.ActionAttachImage;
import com.welnetra.view.webkit.viewmodel.action.search.ActionAttachImageWithDelete;
import com.welnetra.view.webkit.viewmodel.action.search.SearchClearAction;
import com.welnetra.view.webkit.viewmodel.action.search.SearchRetryAction;
import com.welnetra.view.webkit.viewmodel.action.stylematch.ActionStyleMatchSave;
import com.welnetra.view.webkit.viewmodel.action.stylematch.ActionStyleMatchSearch;
import com.welnetra.view.webkit.viewmodel.action.stylematch.StyleMatchCancelAction;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageError;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageFinished;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageLoadRequested;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnWebViewStarted;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dagger.android.support.AndroidSupportInjection;

/**
 * Implements CustomTimer.TimeoutListener so that onTimeout can stop a stalled load and report it
 * as a page error.
 */
public class WebViewFragment extends BaseFragment<WebViewFragmentBinding> implements CustomTimer.TimeoutListener {

  /**
   * Bundle keys written by the two factory methods and read back by loadInitialUrl and
   * handleShareArguments.
   */
  private static final String ARG_URL = "ARG_URL";
  private static final String ARG_SHARE_TYPE = "ARG_SHARE_TYPE";
  private static final String ARG_SHARE_IMAGE_URI = "ARG_SHARE_IMAGE_URI";

  /**
   * Assigned from outside through WebViewFragmentBinder; every use in this class checks it for
   * null first.
   */
  public WebViewModel viewModel;

  /**
   * Set by createImageUri before the camera starts, then read and reset to Uri.EMPTY in
   * onActivityResult for request 100.
   */
  public Uri cameraImageUri;
  /**
   * Pending callback from onShowFileChooser. Each result path answers it once and then sets it to
   * null, passing null on cancel, denial or close.
   */
  public ValueCallback<Uri[]> fileChooserCallbacks;
  /**
   * The single-Uri counterpart, answered in the same places as fileChooserCallbacks but with one
   * Uri instead of an array.
   */
  public ValueCallback<Uri> fileChooserCallback;

  /**
   * Forwards page start, finish and error events to the view model, drops load errors that the
   * filters below exclude, and hands URL overrides to IntentUriHandler.
   */
  public class WebViewClientImpl extends WebViewClient {

    /**
     * Substrings matched anywhere in a URL. A match makes isNotAppUrl true, so a failing request
     * such as ".../js/app.js" is not reported as a page error.
     */
    public final Set<String> WEB_HOST_ALLOWED_URL_FRAGMENT = new HashSet<>(Arrays.asList(
      "gcc.sampleshop.example",
      "glc.sampleshop.example",
      "jquery",
      ".stripe.com",
      "google-analytics",
      "nclick",
      "cordova",
      "/api",
      "/assets/",
      "/img/",
      "/svg/",
      "/js/",
      "plugins"
    ));

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      // dispatchPageFinished reads viewModel when it runs, so a view model that was cleared in the
      // meantime is skipped.
      ThreadUtils.runOnMainThread(() -> dispatchPageFinished(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      ThreadUtils.runOnMainThread(() -> dispatchPageStarted(url));

      // The consent script from OTPublishersHeadlessSDK is injected on every page start. It is
      // skipped when the fragment has no context.
      Context ctx = getContext();
      if (ctx != null) {
        String consentScript = new OTPublishersHeadlessSDK(ctx).getOTConsentJSForWebView();
        view.evaluateJavascript("javascript:" + consentScript, null);
      }

      super.onPageStarted(view, url, favicon);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);

      // A null description becomes "", so the contains checks below never see null.
      String description = error.getDescription() == null ? "" : error.getDescription().toString();
      // Loss of connection is always reported. Any other error goes through shouldBlockRequest,
      // which can drop subresource failures.
      if (!description.contains("INTERNET_DISCONNECTED")) {
        if (shouldBlockRequest(request)) {
          return;
        }
      }

      // A request without a URL is reported with "" as its failing URL.
      String failingUrl = request.getUrl() != null ? request.getUrl().toString() : "";
      reportError(description, error.getErrorCode(), failingUrl);
    }

    @Deprecated
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // This legacy callback only reports errors below Marshmallow. From Marshmallow on, the
      // WebResourceRequest overload reports them.
      if (VersionUtils.reportsRequestErrors()) {
        return;
      }

      super.onReceivedError(view, errorCode, description, failingUrl);

      // Same filter as the newer overload, but applied through isNotAppUrl directly because this
      // callback has no main-frame flag.
      if (!description.contains("INTERNET_DISCONNECTED")) {
        if (isNotAppUrl(failingUrl)) {
          return;
        }
      }

      reportError(description, errorCode, failingUrl);
    }

    /**
     * Returns true below Marshmallow, where the legacy callback reports errors instead. From
     * Marshmallow on, main-frame requests are kept.
     */
    public final boolean shouldBlockRequest(WebResourceRequest request) {
      if (!VersionUtils.reportsRequestErrors()) {
        return true;
      }

      // On these versions a main-frame failure is never blocked. A subresource failure is blocked
      // when isNotAppUrl holds for its URL.
      String requestUrl = request.getUrl().toString();
      return !request.isForMainFrame() && isNotAppUrl(requestUrl);
    }

    /**
     * True for an empty URL, for a detached fragment, for a URL containing an allowed fragment, or
     * for a URL without the web_base_url prefix. For example, "<base>/img/a.png" is true despite
     * the prefix because it contains "/img/".
     */
    public final boolean isNotAppUrl(String url) {
      return TextUtils.isEmpty(url) ||
             getContext() == null  ||
             matchesAllowedFragment(url) ||
             !url.startsWith(getContext().getString(R.string.web_base_url));
    }

    /**
     * An empty URL counts as a match. Matching uses plain contains, so a fragment found in a query
     * string also matches.
     */
    public final boolean matchesAllowedFragment(String url) {
      if (TextUtils.isEmpty(url)) {
        return true;
      }

      for (String fragment : WEB_HOST_ALLOWED_URL_FRAGMENT) {
        if (url.contains(fragment)) {
          return true;
        }
      }

      return false;
    }

    /**
     * Posts to the main thread, like the page start and finish dispatches.
     */
    public final void reportError(String description, int errorCode, String failingUrl) {
      ThreadUtils.runOnMainThread(() -> dispatchError(description, errorCode, failingUrl));
    }

    /**
     * Reads the outer viewModel at call time and does nothing while it is null.
     */
    private void dispatchPageStarted(String url) {
      WebViewModel viewModel = WebViewFragment.this.viewModel;
      if (viewModel != null) {
        viewModel.dispatch(ActionOnWebViewStarted.builder()
            .pageUrl(url)
            .build());
      }
    }

    private void dispatchError(String description, int errorCode, String failingUrl) {
      WebViewModel viewModel = WebViewFragment.this.viewModel;
      if (viewModel != null) {
        viewModel.dispatch(ActionOnPageError.builder()
            .webPageErrorDescription(description)
            .webPageErrorCode(errorCode)
            .webPageErrorUrl(failingUrl)
            .build());
      }
    }

    private void dispatchPageFinished(String url) {
      WebViewModel viewModel = WebViewFragment.this.viewModel;
      if (viewModel != null) {
        viewModel.dispatch(ActionOnPageFinished.builder()
            .pageUrl(url)
            .build());
      }
    }

    /**
     * Returning true tells WebView not to load the URL itself; IntentUriHandler decides which URLs
     * it takes over.
     */
    @Deprecated
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
      return IntentUriHandler.handleUriString(getActivity(), urlString);
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, WebResourceRequest request) {
      Uri uri = request.getUrl();
      return IntentUriHandler.handleUri(getActivity(), uri);
    }
  }

  /**
   * Stores file chooser requests for the image sheet and mirrors page titles onto the activity
   * title.
   */
  public class WebChromeClientImpl extends WebChromeClient {

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      // The callback is kept until a later result path answers it; returning true tells WebView
      // that the app will supply the files.
      fileChooserCallbacks = filePathCallback;
      showImageChooserSheet();
      return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);

      // The title is set only while the fragment is attached to an activity.
      if (getActivity() != null) {
        getActivity().setTitle(title);
      }
    }

  }

  /**
   * A null or empty URL makes loadInitialUrl fall back to web_main_url.
   */
  public static WebViewFragment newInstance(@Nullable String url) {
    WebViewFragment fragment = new WebViewFragment();

    Bundle args = new Bundle();
    args.putString(ARG_URL, url);

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The share values are read by handleShareArguments after the initial load. They are ignored
   * unless both are non-empty.
   */
  public static WebViewFragment newInstanceWithShare(@Nullable String url, String shareType, String shareImageUri) {
    WebViewFragment fragment = new WebViewFragment();

    Bundle args = new Bundle();
    args.putString(ARG_URL, url);
    args.putString(ARG_SHARE_TYPE, shareType);
    args.putString(ARG_SHARE_IMAGE_URI, shareImageUri);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public WebViewFragmentBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    // Inflates without a container, so the binding root gets no layout params from a parent.
    return WebViewFragmentBinding.inflate(inflater);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach, so injected members are in place before the base class
    // does its attach work.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // When no WebView can be created, no view is returned and the dialog is shown instead.
    // Dismissing the dialog closes the task.
    if (!isWebViewAvailable()) {
      showWebViewUnavailableDialog();
      return null;
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Builds a throwaway FGWebView. It returns false only when an AndroidRuntimeException message
   * names a missing WebView package. No exception, an empty message or any other message gives
   * true.
   */
  public final boolean isWebViewAvailable() {
    // WebView 설치 / 업데이트 / 활성화 이슈 회피
    try { new FGWebView(getContext()); }
    catch (AndroidRuntimeException e) {
      String message = e.getMessage();
      if (TextUtils.isEmpty(message)) {
        return true;
      }

      if (!message.contains("MissingWebViewPackageException") &&
          !message.contains("No WebView installed") &&
          !message.contains("NameNotFoundException: com.google.android.webview")) {
        return true;
      }

      BaseLog.w("MissingWebViewPackageException > ", e);
      return false;
    }

    return true;
  }

  public final void showWebViewUnavailableDialog() {
    if (getActivity() == null) {
      return;
    }

    AlertDialogParams params = AlertDialogParams.builder()
        .title(getString(R.string.error_title_general))
        .message(getString(R.string.error_message_webview_not_available))
        .secondButtonText(getString(R.string.label_ok))
        .build();

    AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(params);
    // Any dismissal of the dialog, not only the button, calls onErrorDialogConfirm.
    alertDialog.setDismissListener(this::onErrorDialogConfirm);
    alertDialog.show(getActivity().getSupportFragmentManager(), "DialogFragment");
  }

  private void onErrorDialogConfirm(DialogInterface dialog) {
    // finishAffinity finishes this activity and those below it in the task that share its
    // affinity.
    getActivity().finishAffinity();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only the first grant result is checked. A denial releases any pending chooser with null.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // 102: camera permission, 103: storage permission
      if (requestCode == 102) {
        // A grant retries the action that asked for the permission.
        openCamera();

      } else if (requestCode == 103) {
        openFilePicker();
      }
    } else if (requestCode == 102 || requestCode == 103) {
      if (fileChooserCallbacks != null) {
        fileChooserCallbacks.onReceiveValue(null);
        fileChooserCallbacks = null;
      }

      if (fileChooserCallback != null) {
        fileChooserCallback.onReceiveValue(null);
        fileChooserCallback = null;
      }
    }
  }

  @Override
  public void onTimeout() {
    // The timer can fire after the view or view model is gone, so both are checked.
    if (binding == null || viewModel == null) {
      return;
    }

    // The load is stopped first, then reported as ERROR_TIMEOUT with the description "TIMED_OUT"
    // and the WebView's current URL.
    binding.webView.stopLoading();
    viewModel.dispatch(ActionOnPageError.builder()
        .webPageErrorUrl(binding.webView.getUrl())
        .webPageErrorDescription("TIMED_OUT")
        .webPageErrorCode(WebViewClient.ERROR_TIMEOUT)
        .build());
  }

  @Override
  public void onStart() {
    super.onStart();

    if (viewModel != null) {
      viewModel.dispatch(new LifecyclePauseAction());
    }
  }

  @Override
  public void initView(View v, @Nullable Bundle savedInstanceState) {
    // initWebView installs the clients and the JS bridge before the first load. Share arguments
    // are handled after that load has been requested.
    observeViewState();
    initWebView();
    handleShareArguments();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled camera or picker answers any pending WebView callback with null and dispatches
    // nothing to the view model.
    if (resultCode == Activity.RESULT_CANCELED) {
      if (fileChooserCallbacks != null) {
        fileChooserCallbacks.onReceiveValue(null);
        fileChooserCallbacks = null;
      }

      if (fileChooserCallback != null) {
        fileChooserCallback.onReceiveValue(null);
        fileChooserCallback = null;
      }

      return;
    }

    // 100: camera capture, 101: file picker
    Uri resultUri = null;
    // The camera writes into the URI that createImageUri made. It is reset to Uri.EMPTY so a later
    // result cannot pick up the same URI.
    if (requestCode == 100) {
      resultUri = cameraImageUri;
      cameraImageUri = Uri.EMPTY;

    } else if (requestCode == 101 && data != null) {
      resultUri = data.getData();
    }

    // Order of delivery: the array callback, then the single callback, then the view model. Only
    // the view-model path tells a camera photo (ActionAttachImageWithDelete) from a picked file
    // (ActionAttachImage).
    if (fileChooserCallbacks != null && resultUri != null) {
      fileChooserCallbacks.onReceiveValue(new Uri[] {resultUri});
      fileChooserCallbacks = null;

    } else if (fileChooserCallback != null && resultUri != null) {
      fileChooserCallback.onReceiveValue(resultUri);
      fileChooserCallback = null;

    } else if (resultUri != null && viewModel != null) {
      if (requestCode == 100) {
        viewModel.dispatch(ActionAttachImageWithDelete.builder()
            .setAttachedImageUri(resultUri.toString())
            .build()
        );

      } else {
        viewModel.dispatch(ActionAttachImage.builder()
            .setAttachedImageUri(resultUri.toString())
            .build()
        );
      }
    }
  }

  public boolean canGoBack() {
    if (binding == null) {
      return false;
    }

    return binding.webView.canGoBack();
  }

  @Override
  public boolean interceptBackPress() {
    // While the WebView has history, the back press is consumed here: the load is stopped, the
    // loading indicator is hidden with subject CANCEL, and navigation goes back.
    if (binding != null && binding.webView.canGoBack()) {
      binding.webView.stopLoading();

      if (viewModel != null) {
        viewModel.dispatch(com.welnetra.view.webkit.viewmodel.action.loading.ActionHideLoading.builder()
            .setLoadingSubject(LoadingSubject.CANCEL)
            .build());
      }

      // Skip the blank page loaded before a tab switch
      String previousUrl = getPreviousUrl();
      // With history [home, about:blank, tab] at index 2, the previous entry is about:blank, so
      // goBackOrForward(-2) lands on home. If a two-step jump is not possible, the base class
      // handles the press.
      if ("about:blank".equals(previousUrl)) {
        if (binding.webView.canGoBackOrForward(-2)) {
          binding.webView.goBackOrForward(-2);
          return true;

        } else {
          return super.interceptBackPress();
        }
      }

      binding.webView.goBack();

      return true;

    } else {
      return super.interceptBackPress();
    }
  }

  /**
   * Returns "" with no binding or at the first history entry (previous index -1).
   */
  public final String getPreviousUrl() {
    if (binding == null) {
      return "";
    }

    WebBackForwardList backForwardList = binding.webView.copyBackForwardList();
    int previousIndex = backForwardList.getCurrentIndex() - 1;
    String previousUrl = "";

    if (previousIndex >= 0) {
      previousUrl = backForwardList.getItemAtIndex(previousIndex).getUrl();
    }

    return previousUrl;
  }

  /**
   * Adds "Authorization: Bearer <token>" only when a stored access token is non-empty; otherwise
   * the map is empty.
   */
  public final Map<String, String> getAuthHeaders() {
    Map<String, String> headers = new HashMap<>();

    String token = EncryptedAppPreferences.getInstance().getAccessToken();
    if (!TextUtils.isEmpty(token)) {
      headers.put("Authorization", String.format("Bearer %s", token));
    }

    return headers;
  }

  /**
   * Needs a view model and two non-empty values. The type is compared with the ShareType names
   * ignoring case, and any other value is ignored. Both actions are flagged as coming from an
   * external app.
   */
  public void handleShare(String shareType, String shareImageUri) {
    if (viewModel == null ||
        TextUtils.isEmpty(shareType) ||
        TextUtils.isEmpty(shareImageUri)) {
      return;
    }

    if (shareType.equalsIgnoreCase(ShareType.SEARCH.name())) {
      viewModel.dispatch(ActionStyleMatchSearch.builder()
          .setFromExternalApp(true)
          .setImageUrl(shareImageUri)
          .build());

    } else if (shareType.equalsIgnoreCase(ShareType.SAVE.name())) {
      viewModel.dispatch(ActionStyleMatchSave.builder()
          .setFromExternalApp(true)
          .setImageUrl(shareImageUri)
          .build());
    }
  }

  /**
   * The JS bridge is exposed to page scripts as "clientOS". It receives viewModel as it is at this
   * call, so the view model must be assigned before initView.
   */
  public final void setupWebView() {
    if (binding == null) {
      return;
    }

    binding.webView.setWebChromeClient(new WebChromeClientImpl());
    binding.webView.setWebViewClient(new WebViewClientImpl());
    binding.webView.addJavascriptInterface(new NativeJsInterface(getContext(), viewModel), "clientOS");
  }

  public final void setupLongClickListener() {
    if (binding == null) {
      return;
    }

    binding.webView.setOnLongClickListener(this::handleLongClick);
  }

  /**
   * A long press on an image opens the image menu and consumes the event. Other hit types return
   * false, so the WebView's default handling goes on.
   */
  private boolean handleLongClick(View view) {
    if (binding == null || binding.webView.getHitTestResult() == null) {
      return false;
    }

    WebView.HitTestResult result = binding.webView.getHitTestResult();
    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
      showImageMenu(result.getExtra());
      return true;
    }

    return false;
  }

  public final void loadInitialUrl() {
    if (binding == null || getContext() == null) {
      return;
    }

    // Clears the memory cache and the disk cache before the first load.
    binding.webView.clearCache(true);

    Bundle arguments = getArguments();
    if (arguments != null && !TextUtils.isEmpty(arguments.getString(ARG_URL))) {
      // A non-empty URL argument wins over the default main URL.
      loadUrl(getArguments().getString(ARG_URL));

    } else {
      loadUrl(getString(R.string.web_main_url));
    }
  }

  /**
   * Loading the URL that is already shown becomes a reload. Otherwise the request is announced to
   * the view model, the current load is stopped, and auth headers are added only for the app host.
   */
  public void loadUrl(String clickUrl) {
    if (binding == null) {
      return;
    }

    if (isCurrentUrl(clickUrl)) {
      reloadPage();
      return;
    }

    if (viewModel != null) {
      viewModel.dispatch(ActionOnPageLoadRequested.builder()
          .pageUrl(clickUrl)
          .build());
    }

    binding.webView.stopLoading();
    Map<String, String> headers = isAppHostUrl(clickUrl) ? getAuthHeaders() : new HashMap<>();
    binding.webView.loadUrl(clickUrl, headers);
  }

  private boolean isAppHostUrl(String url) {
    Context ctx = getContext();
    if (ctx == null || TextUtils.isEmpty(url)) {
      return false;
    }

    Uri base = Uri.parse(ctx.getString(R.string.web_base_url));
    Uri target = Uri.parse(url);
    String baseHost = base.getHost();
    String baseScheme = base.getScheme();
    return baseHost != null && baseHost.equalsIgnoreCase(target.getHost()) &&
           baseScheme != null && baseScheme.equalsIgnoreCase(target.getScheme()) &&
           base.getPort() == target.getPort();
  }

  /**
   * Unlike loadUrl, this needs a view model; it announces the current URL and then reloads it.
   */
  public void reloadPage() {
    if (binding == null || viewModel == null) {
      return;
    }

    viewModel.dispatch(ActionOnPageLoadRequested.builder()
      .pageUrl(binding.webView.getUrl())
      .build());
    binding.webView.reload();
  }

  /**
   * Same URL: reload. No view model or no valid session: blank the page, then load the tab URL 100
   * ms later. Otherwise the page's goToTab script is called with the tab id in single quotes, e.g.
   * id 3 gives "'3'". The blank page stays in history, and interceptBackPress skips it.
   */
  public void openTab(TabMenu tabMenu) {
    if (getContext() == null || tabMenu == null) {
      return;
    }

    if (isCurrentUrl(tabMenu.getClickUrl())) {
      reloadPage();
      return;
    }

    if (viewModel == null || !isSessionValid()) {
      if (binding != null) {
        // Clear current page before loading next
        binding.webView.loadUrl("about:blank");
        // openTabMenuUrl checks the context again, since the fragment may detach during the delay.
        new Handler().postDelayed(() -> openTabMenuUrl(tabMenu), 100);
      }

    } else {
      viewModel.dispatch(ActionTryCallJs.builder()
          .setFunctionName("window.welnetraReference.goToTab")
          .setParameters(String.format("'%s'", tabMenu.getId()))
          .build());
    }
  }

  private void openTabMenuUrl(TabMenu tabMenu) {
    if (getContext() == null) {
      return;
    }

    loadUrl(tabMenu.getClickUrl());
  }

  /**
   * Plain string equality, also when either side is null, so "/a" and "/a/" count as different
   * URLs.
   */
  public final boolean isCurrentUrl(String clickUrl) {
    if (binding == null) {
      return false;
    }

    return ObjectsCompat.equals(clickUrl, binding.webView.getUrl());
  }

  /**
   * False until the view state holds a value that reports a valid session.
   */
  public final boolean isSessionValid() {
    return viewModel != null && viewModel.getViewState().getValue() != null && viewModel.getViewState().getValue().isSessionValid();
  }

  public final void handleShareArguments() {
    Bundle arguments = getArguments();
    if (arguments == null) {
      return;
    }

    // Missing keys default to "", which handleShare ignores.
    handleShare(arguments.getString(ARG_SHARE_TYPE, ""), arguments.getString(ARG_SHARE_IMAGE_URI, ""));
  }

  public final void clearHistory() {
    if (binding == null) {
      return;
    }

    binding.webView.clearHistory();
  }

  public final void observeViewState() {
    if (viewModel == null) {
      return;
    }

    viewModel.getViewState().observe(this, this::handleViewState);
  }

  /**
   * State types not listed here reach the default branch and are ignored.
   */
  public final void handleViewState(ViewState viewState) {
    if (viewState == null) {
      return;
    }

    switch (viewState.getType()) {
      case RELOAD: {
        reloadPage();
        break;
      }

      case CALL_WEB_JS: {
        executeJsCalls(viewState.getJsFunctions());
        break;
      }

      case SHOW_ATTACH_IMAGE_POPUP: {
        showImageChooserSheet();
        break;
      }

      case CLEAR_HISTORY: {
        clearHistory();
        break;
      }

      case CLOSE: {
        closeScreen();
        break;
      }

      default: {
        break;
      }
    }
  }

  /**
   * Scripts run in the set's iteration order, and their results are discarded.
   */
  public final void executeJsCalls(Set<String> scripts) {
    if (binding == null) {
      return;
    }

    for (String script : scripts) {
      logJsCall(script);
      binding.webView.evaluateJavascript(script, null);
    }
  }

  public final void initWebView() {
    setupWebView();
    loadInitialUrl();
    setupLongClickListener();
  }

  /**
   * Logs the text before the first '(', e.g. "window.f('a')" logs "window.f". A script without '('
   * makes substring throw; the throw is swallowed and nothing is logged.
   */
  public final void logJsCall(String script) {
    try {
      int index = script.indexOf('(');
      String functionName = script.substring(0, index);
      BaseLog.d("callWebJsInterface : " + functionName);

    } catch (Throwable ignored) {}
  }

  /**
   * The menu is shown with the child fragment manager, while the chooser sheet uses the activity's
   * manager.
   */
  public final void showImageMenu(String imageUrl) {
    if (TextUtils.isEmpty(imageUrl)) {
      return;
    }

    ImageMenuBottomSheetDialogFragment fragment = ImageMenuBottomSheetDialogFragment.newInstance(imageUrl);
    fragment.setListener(this::onImageMenuAction);
    fragment.show(getChildFragmentManager(), ImageMenuBottomSheetDialogFragment.class.getSimpleName());
  }

  /**
   * Menu choices map to style-match actions flagged as not coming from an external app.
   */
  private void onImageMenuAction(ImageMenuBottomSheetDialogFragment.Type type, String imageUrl) {
    if (viewModel == null) {
      return;
    }

    if (type == ImageMenuBottomSheetDialogFragment.Type.SEARCH) {
      dispatchAction(ActionStyleMatchSearch.builder().setImageUrl(imageUrl).setFromExternalApp(false).build());

    } else if (type == ImageMenuBottomSheetDialogFragment.Type.SAVE) {
      dispatchAction(ActionStyleMatchSave.builder().setImageUrl(imageUrl).setFromExternalApp(false).build());

    } else if (type == ImageMenuBottomSheetDialogFragment.Type.CANCEL) {
      dispatchAction(new StyleMatchCancelAction());
    }
  }

  public final void showImageChooserSheet() {
    if (getActivity() == null) {
      return;
    }

    ImageChooserBottomSheetDialogFragment fragment = new ImageChooserBottomSheetDialogFragment();
    fragment.setListener(this::onImageChooserAction);
    fragment.show(getActivity().getSupportFragmentManager(), ImageChooserBottomSheetDialogFragment.class.getSimpleName());
  }

  /**
   * The camera choice clears the search first and the file choice retries it. Close answers any
   * pending WebView callback with null.
   */
  private void onImageChooserAction(ImageChooserBottomSheetDialogFragment.Type type) {
    if (type == ImageChooserBottomSheetDialogFragment.Type.CAMERA) {
      dispatchAction(new SearchClearAction());
      openCamera();

    } else if (type == ImageChooserBottomSheetDialogFragment.Type.FILE_CHOOSER) {
      dispatchAction(new SearchRetryAction());
      openFilePicker();

    } else if (type == ImageChooserBottomSheetDialogFragment.Type.CLOSE) {
      if (fileChooserCallbacks != null) {
        fileChooserCallbacks.onReceiveValue(null);
        fileChooserCallbacks = null;
      }

      if (fileChooserCallback != null) {
        fileChooserCallback.onReceiveValue(null);
        fileChooserCallback = null;
      }
    }
  }

  public final void closeScreen() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  /**
   * With permission, the camera writes to a new file URI (also kept in cameraImageUri) and reports
   * back under request 100. Without it, permission is requested, and onRequestPermissionsResult
   * calls back in on a grant.
   */
  public final void openCamera() {
    if (getActivity() == null) {
      return;
    }

    if (PermissionHelper.hasCameraPermission(getActivity())) {
      Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
      startActivityForResult(cameraIntent, 100);

    } else {
      PermissionHelper.requestCameraPermission(getActivity());
    }
  }

  /**
   * Asks for a single openable image under request 101, or requests storage permission first.
   */
  public final void openFilePicker() {
    if (getActivity() == null) {
      return;
    }

    if (PermissionHelper.hasStoragePermission(getActivity())) {
      Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
      getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
      getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
      getContentIntent.setType("image/*");
      startActivityForResult(getContentIntent, 101);

    } else {
      PermissionHelper.requestStoragePermission(getActivity());
    }
  }

  /**
   * Creates a .jpg temp file in the app's pictures directory (createTempFile adds random digits
   * after the timestamp name) and returns its FileProvider URI. With no context or on failure it
   * returns Uri.EMPTY.
   */
  public final Uri createImageUri() {
    if (getContext() == null) {
      return Uri.EMPTY;
    }

    try {
      String imageName = "SampleShop_" + String.valueOf(System.currentTimeMillis());
      File image = File.createTempFile(imageName, ".jpg", getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
      cameraImageUri = FileProvider.getUriForFile(getContext(), "com.welnetra.fileprovider", image);
      return cameraImageUri;

    } catch (Exception e) {
      BaseLog.d(e);
    }

    return Uri.EMPTY;
  }

  /**
   * Drops the action while no view model is set.
   */
  public final void dispatchAction(ViewModelAction action) {
    if (viewModel == null) {
      return;
    }

    viewModel.dispatch(action);
  }

}
