/*
 * Turns WebView page events and image or script requests into loading, error and JavaScript-call
 * actions, and passes other actions on through emit; apply runs this on the io scheduler the same
 * way BottomTabMiddleware does. Script calls are built as "javascript:name(args)" strings and
 * queued in pendingScripts, then released together as one ActionCallJsNow when the state reports
 * ready or a page change flushes the queue. Images from http, https, file or content URIs are
 * loaded as a Bitmap, re-encoded as a quoted JPEG data URL and passed to a page function through
 * that queue. Tab navigation shows and hides a LOAD_TAB indicator, load requests and finished
 * pages show and hide a NATIVE one, and file-not-found, timeout and connect errors send a CANCEL
 * hide before an ActionError.
 */
package com.welnetra.view.webkit.viewmodel.middleware;

import static android.webkit.WebViewClient.ERROR_CONNECT;
import static android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND;
import static android.webkit.WebViewClient.ERROR_TIMEOUT;
import static android.webkit.WebViewClient.ERROR_UNKNOWN;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.ImageUploadHelper;
import com.welnetra.view.webkit.UrlProvider;
import com.welnetra.view.webkit.error.SearchImageParsingError;
import com.welnetra.view.webkit.error.WebPageLoadError;
import com.welnetra.view.webkit.model.webview.LoadingBarOption;
import com.welnetra.view.webkit.viewmodel.action.ActionError;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.calljs.ActionCallJsNow;
import com.welnetra.view.webkit.viewmodel.action.calljs.ActionTryCallJs;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionHideLoading;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionShowLoading;
import com.welnetra.view.webkit.viewmodel.action.search.ActionAttachImage;
import com.welnetra.view.webkit.viewmodel.action.search.ActionAttachImageWithDelete;
import com.welnetra.view.webkit.viewmodel.action.stylematch.ActionStyleMatchSave;
import com.welnetra.view.webkit.viewmodel.action.stylematch.ActionStyleMatchSearch;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageChanged;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageChanging;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageError;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageFinished;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageLoadRequested;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionUnspecified;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewStateType;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.architecture.mvi.middleware.Middleware;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WebPageMiddleware extends Middleware<ViewModelAction, ViewState> {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Guarded by synchronizing on the set itself, since dispatchAction runs on io threads. Because
     * it holds strings, an identical call queued twice is sent once, and order is not preserved.
     */
    public final Set<String> pendingScripts = new HashSet<>();
    public final UrlProvider urlProvider;
    public final ImageUploadHelper imageUploadHelper;
    public String lastUrl = null;

    public WebPageMiddleware(ImageUploadHelper imageUploadHelper,
                             UrlProvider urlProvider) {
        this.imageUploadHelper = imageUploadHelper;
        this.urlProvider = urlProvider;
    }

    @Override
    public Observable<ViewModelAction> apply(ViewModelAction action, ViewState currentState) {
        // Same wrapper as BottomTabMiddleware.apply: work runs on io, a failure becomes one
        // ActionError, and the subscription is tracked in disposables until cancelled.
        return Observable.create(emitter -> {
            Disposable disposable = dispatchAction(action, currentState)
          .subscribeOn(Schedulers.io())
          .onErrorResumeNext((Throwable throwable) -> Observable.just(ActionError.builder().setThrowable(throwable).build()))
          .subscribe(errorOrNotify -> {
              // Nothing is delivered once the emitter is disposed.
              if (emitter.isDisposed()) {
                  return;
              }

              emitter.onNext(errorOrNotify);
          }, BaseLog::d, emitter::onComplete);
            disposables.add(disposable);
            emitter.setCancellable(() -> disposables.remove(disposable));
        });
    }

    /**
     * The first matching type wins. Both image-attach actions share searchImage and differ only in
     * whether the source is deleted, and ActionUnspecified queues a no-argument refreshBadge call.
     */
    public final Observable<ViewModelAction> dispatchAction(ViewModelAction action, final ViewState state) {
        if (action instanceof ActionOnPageChanging) {
            ActionOnPageChanging actionOnPageChanging = (ActionOnPageChanging) action;
            return handleUrlChange(actionOnPageChanging, state);
        }

        if (action instanceof ActionOnPageLoadRequested) {
            return showNativeLoading();
        }

        if (action instanceof ActionOnPageChanged) {
            return handlePageLoading((ActionOnPageChanged) action, state);
        }

        if (action instanceof ActionOnPageFinished) {
            final ActionOnPageFinished onPageFinished = (ActionOnPageFinished) action;
            return handleNativeLoading(onPageFinished);
        }

        if (action instanceof ActionOnPageError) {
            final ActionOnPageError actionOnPageError = (ActionOnPageError) action;
            return handleWebPageError(actionOnPageError, state);
        }

        if (action instanceof ActionTryCallJs) {
            ActionTryCallJs actionCallJs = (ActionTryCallJs) action;
            return evaluateScript(state, actionCallJs.getFunctionName(), actionCallJs.getParameters());
        }

        if (action instanceof ActionStyleMatchSearch) {
            ActionStyleMatchSearch actionStyleMatchSearch = (ActionStyleMatchSearch) action;
            return onStyleMatchSearch(actionStyleMatchSearch, state);
        }

        if (action instanceof ActionStyleMatchSave) {
            ActionStyleMatchSave actionStyleMatchSave = (ActionStyleMatchSave) action;
            return onStyleMatchImage(actionStyleMatchSave, state);
        }

        if (action instanceof ActionAttachImage) {
            ActionAttachImage actionAttachImage = (ActionAttachImage) action;
            return searchImage(actionAttachImage.getAttachedImageUri(), state, false);
        }

        if (action instanceof ActionAttachImageWithDelete) {
            ActionAttachImageWithDelete actionAttachImageWithDelete = (ActionAttachImageWithDelete) action;
            return searchImage(actionAttachImageWithDelete.getAttachedImageUri(), state, true);
        }

        if (action instanceof ActionUnspecified) {
            return evaluateScript(state, "window.welnetraReference.refreshBadge", null);
        }

        return emit(action);
    }

    public final Observable<ViewModelAction> handlePageLoading(ActionOnPageChanged action, ViewState state) {
        // Order matters: the page-changed action goes first, then scripts queued while the page
        // was not ready, and defer runs the tab check only once the earlier parts complete.
        return emit(action)
          .concatWith(flushPendingScripts())
          .concatWith(Observable.defer(() -> loadTabIfChanged(state, action)));
    }

    private ObservableSource<ViewModelAction> loadTabIfChanged(ViewState state, ActionOnPageChanged onPageChanged) throws Exception {
        // Example: with a tab path "/home", a URL ending in "/home" yields nothing, while one
        // ending in "/item/7" emits a LOAD_TAB hide, which LoadingMiddleware lets through only
        // under its priority rule.
        String url = onPageChanged.getPath();
        boolean isTab = isTabUrl(state.getTabMenus(), url);
        if (isTab) {
            return empty();
        }

        // Tab Load 가 완료되었을 때 LoadingBar 를 숨기는게 아니다.
        // URL 에 따라 로딩바를 보이거나, 숨기기만 하는 역할만 처리한다.
        return emit(ActionHideLoading.builder()
          .setLoadingSubject(LoadingSubject.LOAD_TAB)
          .build());
    }

    public final Observable<ViewModelAction> handleUrlChange(ActionOnPageChanging actionOnPageChanging, ViewState state) {
        String prevUrl = actionOnPageChanging.getPrevPath();
        String currentUrl = actionOnPageChanging.getPath();
        // The bar shows when the previous URL was empty, a tab or a login page, the URL actually
        // changes, and the new URL is a tab. With tab path "/home", "" to "/home" and "/login" to
        // "/home" show it; "/home" to "/home" and "/item/7" to "/home" do not.
        boolean tabOrLoginPage = isTabUrl(state.getTabMenus(), prevUrl) || isLoginUrl(prevUrl);
        if ((TextUtils.isEmpty(prevUrl) || tabOrLoginPage) &&
          !ObjectsCompat.equals(prevUrl, currentUrl) &&
          isTabUrl(state.getTabMenus(), currentUrl)) {
            // 빈 URL, Tab 또는 로그인 URL 에서 다른 Tab URL 로 이동한 경우 (최초 진입 포함)
            return emit(ActionShowLoading.builder()
              .setLoadingSubject(LoadingSubject.LOAD_TAB)
              .setLoadingBarOption(new LoadingBarOption(urlProvider.getUrl()))
              .build());
        }

        return empty();
    }

    public final Observable<ViewModelAction> handleWebPageError(ActionOnPageError action, ViewState state) {
        // 파일 없음, 타임아웃, 연결 실패가 아닌 에러는 무시한다.
        if (isIgnorableError(errorCodeOf(action.getWebPageErrorDescription()))) {
            return empty();
        }

        // The warning is skipped while the state is already ON_ERROR, so repeated failures do not
        // log again.
        if (state.getType() != ViewStateType.ON_ERROR) {
            BaseLog.w("onWebPageError > " +
              action.getWebPageErrorDescription() +
              " / url : " +
              action.getWebPageErrorUrl());
        }

        // startWith puts the CANCEL hide ahead of the ActionError; the code is recomputed from the
        // description, so a description containing "TIMED_OUT" gives ERROR_TIMEOUT.
        return emit(ActionError.builder()
          .setThrowable(new WebPageLoadError(action.getWebPageErrorUrl(), errorCodeOf(action.getWebPageErrorDescription())))
          .build())
          .startWith(ActionHideLoading.builder()
            .setLoadingSubject(LoadingSubject.CANCEL)
            .build());
    }

    public final Observable<ViewModelAction> handleNativeLoading(ActionOnPageFinished onPageFinished) {
        // The page-finished action is forwarded first, followed by a hide of the NATIVE subject.
        return emit(ActionHideLoading.builder()
          .setLoadingSubject(LoadingSubject.NATIVE)
          .build())
          .startWith(onPageFinished);
    }

    public final Observable<ViewModelAction> showNativeLoading() {
        // A requested load shows the NATIVE indicator with a bar option built from the provider's
        // current URL.
        return emit(ActionShowLoading.builder()
          .setLoadingSubject(LoadingSubject.NATIVE)
          .setLoadingBarOption(new LoadingBarOption(urlProvider.getUrl()))
          .build());
    }

    public final Observable<ViewModelAction> onStyleMatchSearch(ActionStyleMatchSearch action, final ViewState state) {
        // The style-match function is queued only if fetching and encoding succeed; otherwise the
        // error becomes an ActionError in apply.
        return loadImageAsBase64(action.getImageUrl())
          .flatMapObservable(imageBase64 -> searchImageByStyleMatch(state, imageBase64));
    }

    public final Observable<ViewModelAction> onStyleMatchImage(ActionStyleMatchSave action, final ViewState state) {
        return loadImageAsBase64(action.getImageUrl())
          .flatMapObservable(imageBase64 -> createImageBookmarkAction(state, imageBase64));
    }

    public final Observable<ViewModelAction> searchImage(String attachedImageUri, final ViewState state, final boolean needToDeleteFile) {
        // With needToDeleteFile set, the source URI is deleted whether encoding succeeds or fails,
        // and on success before the attach call is queued.
        return loadImageAsBase64(attachedImageUri)
          .doOnSuccess(imageBase64 -> onImageSuccess(needToDeleteFile, attachedImageUri, imageBase64))
          .doOnError(throwable -> onImageError(needToDeleteFile, attachedImageUri, throwable))
          .flatMapObservable(imageBase64 -> attachImageAction(state, imageBase64));
    }

    private void onImageError(boolean needToDeleteFile, String uriPath, Throwable throwable) throws Exception {
        if (!needToDeleteFile) {
            return;
        }

        imageUploadHelper.deleteUri(uriPath);
    }

    private void onImageSuccess(boolean needToDeleteFile, String uriPath, String imageBase64) throws Exception {
        if (!needToDeleteFile) {
            return;
        }

        imageUploadHelper.deleteUri(uriPath);
    }

    private ObservableSource<ViewModelAction> attachImageAction(final ViewState state, String imageBase64) throws Exception {
        return evaluateScript(state, "window.welnetraReference.attachImage", imageBase64);
    }

    private ObservableSource<ViewModelAction> searchImageByStyleMatch(ViewState state, String imageBase64) throws Exception {
        return evaluateScript(state, "window.welnetraReference.searchImageByStyleMatchPlus", imageBase64);
    }

    private ObservableSource<ViewModelAction> createImageBookmarkAction(ViewState state, String imageBase64) throws Exception {
        return evaluateScript(state, "window.welnetraReference.createImageBookmark", imageBase64);
    }

    public final Observable<ViewModelAction> evaluateScript(ViewState state, final String methodName, @Nullable final String parameter) {
        // Parameters are inserted verbatim, so callers pass already-quoted literals. Example:
        // "window.welnetraReference.attachImage" with "'data:image/jpeg;base64,...'" gives
        // "javascript:window.welnetraReference.attachImage('data:image/jpeg;base64,...')", and a
        // null parameter gives "...()". When the state is not ready the call waits until
        // handlePageLoading or a later ready call flushes it.
        String functionCall;
        if (parameter == null) {
            functionCall = TextUtils.concat("javascript:", methodName, "()").toString();
        } else {
            functionCall = TextUtils.concat("javascript:", methodName, "(", parameter, ")").toString();
        }

        synchronized (pendingScripts) {
            pendingScripts.add(functionCall);
        }

        if (state.isReady()) {
            return flushPendingScripts();
        }

        return empty();
    }

    public final Observable<ViewModelAction> flushPendingScripts() {
        HashSet<String> scripts;
        // Copies and clears under the lock, so a script added concurrently lands in the next batch
        // rather than being lost; all queued calls go out in one ActionCallJsNow.
        synchronized (pendingScripts) {
            if (pendingScripts.isEmpty()) {
                return empty();
            }

            scripts = new HashSet<>(pendingScripts);
            pendingScripts.clear();
        }
        return emit(ActionCallJsNow.builder()
          .setJsFunctions(scripts)
          .build());
    }

    public final boolean isLoginUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Plain suffix match: ".../login" matches, ".../login?next=x" does not.
        return url.endsWith("/login");
    }

    public final boolean isTabUrl(List<TabMenu> menus, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Tab Load 로 진입하는 주소 확인
        for (TabMenu tab : menus) {
            // Suffix match against each tab path; with an empty menu list no URL counts as a tab.
            if (url.endsWith(tab.getPath())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true for every code except file-not-found, timeout and connect, including ERROR_UNKNOWN.
     * handleWebPageError drops exactly these codes.
     */
    public final boolean isIgnorableError(final int errorCode) {
        // 무시해도 되는 에러인지 판단
        return errorCode != ERROR_FILE_NOT_FOUND &&
          errorCode != ERROR_TIMEOUT &&
          errorCode != ERROR_CONNECT;
    }

    /**
     * Maps the description to a WebViewClient code by substring, returning ERROR_UNKNOWN when the description
     * is empty or unmatched. "NOT_FOUND" is checked first, so it wins when a description contains
     * several of the markers.
     */
    public final int errorCodeOf(String type) {
        // WebView 처리의 에러 구분.
        if (TextUtils.isEmpty(type)) {
            return ERROR_UNKNOWN;
        }

        if (type.contains("NOT_FOUND")) {
            return ERROR_FILE_NOT_FOUND;
        }

        if (type.contains("INTERNET_DISCONNECTED")) {
            return ERROR_CONNECT;
        }

        if (type.contains("TIMED_OUT")) {
            return ERROR_TIMEOUT;
        }

        return ERROR_UNKNOWN;
    }

    public final Single<String> loadImageAsBase64(String attachedImageUri) {
        if (TextUtils.isEmpty(attachedImageUri)) {
            // An empty URI fails at once, the error carrying "empty" as its text.
            return Single.error(new SearchImageParsingError(truncateForLog(attachedImageUri)));
        }

        // defer runs fetchImage on subscription, so its exception for an unsupported scheme
        // becomes an error of this Single.
        return Single.defer(() -> fetchImage(attachedImageUri))
          .map((bitmap) -> {
              ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
              // Quality 100 re-encodes any source as JPEG; NO_WRAP keeps the Base64 on one line,
              // and the single quotes make the result a JavaScript string literal for
              // evaluateScript.
              bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
              byte[] byteArray = byteArrayOutputStream.toByteArray();
              String base64Data = Base64.encodeToString(byteArray, Base64.NO_WRAP);
              return String.format("'data:image/jpeg;base64,%s'", base64Data);
          });
    }

    private SingleSource<Bitmap> fetchImage(final String attachedImageUri) throws Exception {
        Uri uri = Uri.parse(attachedImageUri);

        String scheme = uri.getScheme();
        // ObjectsCompat.equals tolerates a null scheme, which then reaches the throw below like
        // any other unknown scheme.
        if (ObjectsCompat.equals(scheme, "http") || ObjectsCompat.equals(scheme, "https")) {
            return imageUploadHelper.loadBitmap(attachedImageUri);
        }

        if (ObjectsCompat.equals(scheme, "file") || ObjectsCompat.equals(scheme, "content")) {
            return loadBitmapFromUri(uri);
        }

        throw new SearchImageParsingError(truncateForLog(attachedImageUri));
    }

    public final Single<Bitmap> loadBitmapFromUri(Uri uri) {
        // andThen subscribes to decoding only after the size check completes, so a failed check
        // skips decoding.
        return imageUploadHelper.checkUploadSize(uri)
          .andThen(imageUploadHelper.decodeBitmapAsync(uri));
    }

    public final String truncateForLog(String attachedImageUri) {
        try {
            if (TextUtils.isEmpty(attachedImageUri)) {
                return "empty";
            }

            // 10자를 넘으면 앞부분만 남긴다
            if (attachedImageUri.length() > 10) {
                return attachedImageUri.substring(0, 10);
            }

            return attachedImageUri;
        } catch (Exception e) {
            return "invalid";
        }
    }
}
