package com.welnetra.data.repository;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.memory.PendingIdBuffer;
import com.welnetra.data.datasource.remote.network.PushService;
import com.welnetra.data.datasource.remote.network.model.BadgeCountResponse;
import com.welnetra.data.datasource.remote.network.model.RegisteredTokenCountResponse;
import com.welnetra.domain.model.push.PushUserInfo;
import com.welnetra.domain.model.tab.BadgeCount;
import com.welnetra.domain.repository.PushRepositoryContract;
import com.pridalio.android.ToastSdk;
import com.pridalio.android.push.NotificationSettings;
import com.pridalio.android.push.ToastPush;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class PushRepository implements PushRepositoryContract {

  public final Context context;
  public final LocalUserStore localStorage;
  public final PushService remoteSource;
  public final PendingIdBuffer pendingIdBuffer;

  public PushRepository(Context context,
                        LocalUserStore localStorage, PendingIdBuffer pendingIdBuffer,
                        PushService remoteSource) {
    this.context = context;
    this.remoteSource = remoteSource;
    this.pendingIdBuffer = pendingIdBuffer;
    this.localStorage = localStorage;
  }

  private CompletableSource retryReadMark(Long messageId) throws Exception {
    // Used for ids drained from pendingIdBuffer. The response body is not inspected.
    return remoteSource.markMessageRead(messageId)
        .doOnError(e -> keepPendingReadMark(messageId, e))
        .flatMapCompletable((response) -> {
          return Completable.complete();
        });
  }

  private void updateNotificationSettings(final CompletableEmitter emitter) throws Exception {
    NotificationSettings notifySettings = NotificationSettings.builder(true)
        .setAllowAdvertisements(true)
        .setAllowNightAdvertisements(true)
        .build();

    ToastPush.updateSettings(context, notifySettings,
        (result, settings) -> {
          if (result.isFailure()) {
            BaseLog.w("registerPushToken() failed : " + result.getMessage(), result.getCause());
            // A registration failure reaches the subscriber as an error, rather than only being
            // logged as tag failures are.
            emitter.onError(new RuntimeException(result.getCause()));
          } else {
            BaseLog.d("registerPushToken() success");
            emitter.onComplete();
          }
        });
  }

  /**
   * The Throwable is not used. Only the id is kept, so a later retryPendingReadMarks() can retry
   * it.
   */
  private void keepPendingReadMark(long messageId, Throwable e) throws Exception {
    pendingIdBuffer.add(messageId);
  }

  private CompletableSource addTagAfterDelay(PushUserInfo info) throws Exception {
    // Order matters. addTag(...) is evaluated right after ToastSdk.setUserId(...), so its empty checks run at
    // that point, not after the 300 ms timer.
    ToastSdk.setUserId(info.getUserId());
    return Completable.timer(300L, TimeUnit.MILLISECONDS)
        .andThen(addTag(info.getTagName()));
  }

  @Override
  public Completable registerForNotifications() {
    return Completable.create(this::updateNotificationSettings);
  }

  @Override
  public String getDeviceId() {
    return localStorage.getDeviceId();
  }

  @Override
  public Single<BadgeCount> markMessageRead(final long messageId) {
    return remoteSource.markMessageRead(messageId)
        .doOnError(e -> keepPendingReadMark(messageId, e))
        .map(BadgeCountResponse::getBadgeCount)
        .map(BadgeCountResponse.BadgeCount::map);
  }

  @Override
  public Completable registerPushToken(final String accessToken, final String tagName) {
    // getDeviceId() must not return null, or equalsIgnoreCase throws. Only LOGOUT with a differing
    // value and LOGIN with a matching value take action; every other case falls through.
    if (ToastPushTag.LOGOUT.name().equalsIgnoreCase(tagName) &&
        !localStorage.getDeviceId().equalsIgnoreCase(ToastSdk.getUserId())) {
      // Builds the header as "Bearer <accessToken>"; for example, accessToken "abc" gives
      // "Bearer abc".
      return remoteSource.getRegisteredTokenCount(String.format("Bearer %s", accessToken), ToastSdk.getUserId())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .map(RegisteredTokenCountResponse::getCount)
          .flatMapCompletable(count -> {
            // Acts only when the server reports at most one registered token. A count of 2 or more
            // skips the call.
            if (count <= 1) {
              return Completable.create(emitter ->
                  ToastPush.removeTags((result, settings) -> emitter.onComplete()));
            }

            return Completable.complete();
          })
          .onErrorComplete();
    }

    if (ToastPushTag.LOGIN.name().equalsIgnoreCase(tagName) &&
        localStorage.getDeviceId().equalsIgnoreCase(ToastSdk.getUserId())) {
      return Completable.create(emitter -> {
        ToastPush.removeTags((result, settings) -> {
          BaseLog.d("remove deviceId tag : " + result.isSuccess() + " / " + ToastSdk.getUserId());
          emitter.onComplete();
        });
      });
    }

    return Completable.complete();
  }

  @Override
  public Completable updateUserTag(PushUserInfo userInfo) {
    // Inside the lambda, ToastSdk.setUserId(...) and the tag checks run only when it is invoked. Each invocation
    // repeats them.
    return Completable.defer(() -> addTagAfterDelay(userInfo));
  }

  @Override
  public Completable retryPendingReadMarks() {
    // drain() runs on subscription, not when this method is called, so ids stay in the buffer
    // if the result is never subscribed.
    return Observable.defer(() -> Observable.fromIterable(pendingIdBuffer.drain()))
        .flatMapCompletable((id) -> retryReadMark(id), true);
  }

  public final Completable addTag(final String tag) {
    // Both checks use values read when addTag is called, not when it is subscribed. Names that
    // ToastPushTag cannot localize are skipped.
    final String localizedTag = ToastPushTag.getLocalizedTagByName(context, tag);
    if (TextUtils.isEmpty(localizedTag) ||
        TextUtils.isEmpty(ToastSdk.getUserId())) {
      return Completable.complete();
    }

    return Completable.create(emitter -> {
      ToastPush.getTags(((result, tags) -> {
        // Skips adding a tag that is already present, so repeated calls do not resend it.
        if (tags != null && tags.contains(localizedTag)) {
          BaseLog.d("Tag is already existed. addTag() ignored. / " + ToastSdk.getUserId());
          emitter.onComplete();
          return;
        }

        ToastPush.setTags(Collections.singleton(localizedTag), (setTagsResult, removedtags) -> {
          if (setTagsResult.isFailure()) {
            BaseLog.w("addTag() failed : " + ToastSdk.getUserId() + " / " + tag + " / " + setTagsResult.getMessage(), setTagsResult.getCause());
          } else {
            BaseLog.d("addTag() succeed : " + ToastSdk.getUserId() + " / " + tag);
          }

          // Completes even after a failed set. The failure is only logged, so subscribers never
          // see it.
          emitter.onComplete();
        });
      }));
    }).onErrorComplete();
  }

}
