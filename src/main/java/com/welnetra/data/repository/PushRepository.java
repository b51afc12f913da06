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
import com.welnetra.domain.repository.MemoryRepository;
import com.pridalio.android.d;
import com.pridalio.android.push.h;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.l;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class PushRepository implements MemoryRepository {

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

  private CompletableSource unregisterDevice(Long id) throws Exception {
    // Used for ids drained from pendingIdBuffer. The response body is not inspected.
    return remoteSource.markMessageRead(id)
        .k((response) -> {
          return Completable.f();
        });
  }

  private void registerPushToken2(final CompletableEmitter emitter) throws Exception {
    h notifySettings = h.e(true)
        .b(true)
        .c(true)
        .a();

    com.pridalio.android.push.g.d(context, notifySettings,
        (result, settings) -> {
          if (result.d()) {
            BaseLog.w("registerPushToken() failed : " + result.c(), result.a());
            // A registration failure reaches the subscriber as an error, rather than only being
            // logged as tag failures are.
            emitter.onError(new RuntimeException(result.a()));
          } else {
            BaseLog.d("registerPushToken() success");
            emitter.onComplete();
          }
        });
  }

  /**
   * The Throwable is not used. Only the id is kept, so a later unregisterStaleDevices() can retry
   * it.
   */
  private void clearCachedCount(long messageId, Throwable e) throws Exception {
    pendingIdBuffer.add(messageId);
  }

  private CompletableSource addTagAfterDelay(PushUserInfo info) throws Exception {
    // Order matters. addTag2(...) is evaluated right after d.g(...), so its empty checks run at
    // that point, not after the 300 ms timer.
    d.g(info.getUserId());
    return Completable.timer(300L, TimeUnit.MILLISECONDS)
        .c(addTag2(info.getTagName()));
  }

  @Override
  public Completable registerPush() {
    return Completable.create(this::registerPushToken2);
  }

  @Override
  public String getPushToken() {
    return localStorage.getStringA();
  }

  @Override
  public r<BadgeCount> fetchBadgeCount(final long id) {
    return remoteSource.markMessageRead(id)
        .f(e -> clearCachedCount(id, e))
        .p(BadgeCountResponse::getBadgeCount)
        .p(BadgeCountResponse.BadgeCount::map);
  }

  @Override
  public Completable updateDeviceTag(final String token, final String tagName) {
    // getStringA() must not return null, or equalsIgnoreCase throws. Only LOGOUT with a differing
    // value and LOGIN with a matching value take action; every other case falls through.
    if (ToastPushTag.LOGOUT.name().equalsIgnoreCase(tagName) &&
        !localStorage.getStringA().equalsIgnoreCase(d.c())) {
      // Builds the header as "Bearer <token>"; for example, token "abc" gives "Bearer abc".
      return remoteSource.getRegisteredTokenCount(String.format("Bearer %s", token), d.c())
          .w(Schedulers.c())
          .q(AndroidSchedulers.mainThread())
          .p(RegisteredTokenCountResponse::getCount)
          .k(count -> {
            // Acts only when the server reports at most one registered token. A count of 2 or more
            // skips the call.
            if (count <= 1) {
              return Completable.create(emitter ->
                  com.pridalio.android.push.g.e((result, settings) -> emitter.onComplete()));
            }

            return Completable.f();
          })
          .m();
    }

    if (ToastPushTag.LOGIN.name().equalsIgnoreCase(tagName) &&
        localStorage.getStringA().equalsIgnoreCase(d.c())) {
      return Completable.create(emitter -> {
        com.pridalio.android.push.g.e((result, settings) -> {
          BaseLog.d("remove deviceId tag : " + result.e() + " / " + d.c());
          emitter.onComplete();
        });
      });
    }

    return Completable.f();
  }

  @Override
  public Completable setUserInfo(PushUserInfo userInfo) {
    // Inside the lambda, d.g(...) and the tag checks run only when it is invoked. Each invocation
    // repeats them.
    return Completable.h(() -> addTagAfterDelay(userInfo));
  }

  @Override
  public Completable unregisterStaleDevices() {
    // drain() runs when this method is called, not on subscription, so ids leave the buffer even
    // if the result is never subscribed.
    return l.u(pendingIdBuffer.drain())
        .s((id) -> unregisterDevice(id), true);
  }

  public final Completable addTag2(final String tag) {
    // Both checks use values read when addTag2 is called, not when it is subscribed. Names that
    // ToastPushTag cannot localize are skipped.
    final String localizedTag = ToastPushTag.getLocalizedTagByName(context, tag);
    if (TextUtils.isEmpty(localizedTag) ||
        TextUtils.isEmpty(d.c())) {
      return Completable.f();
    }

    return Completable.create(emitter -> {
      com.pridalio.android.push.g.a(((result, tags) -> {
        // Skips adding a tag that is already present, so repeated calls do not resend it.
        if (tags != null && tags.contains(localizedTag)) {
          BaseLog.d("Tag is already existed. addTag() ignored. / " + d.c());
          emitter.onComplete();
          return;
        }

        com.pridalio.android.push.g.f(Collections.singleton(localizedTag), (setTagsResult, removedtags) -> {
          if (setTagsResult.d()) {
            BaseLog.w("addTag() failed : " + d.c() + " / " + tag + " / " + setTagsResult.c(), setTagsResult.a());
          } else {
            BaseLog.d("addTag() succeed : " + d.c() + " / " + tag);
          }

          // Completes even after a failed set. The failure is only logged, so subscribers never
          // see it.
          emitter.onComplete();
        });
      }));
    }).m();
  }

}
