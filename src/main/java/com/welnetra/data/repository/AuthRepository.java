package com.welnetra.data.repository;

import android.text.TextUtils;

import com.welnetra.data.datasource.local.LocalUserStore;
import com.welnetra.data.datasource.remote.network.AccountService;
import com.welnetra.data.datasource.remote.network.model.AuthenticationResponse;
import com.welnetra.data.datasource.remote.network.model.BuyerResponse;
import com.welnetra.data.datasource.remote.network.model.RefreshTokenResponse;
import com.welnetra.domain.model.user.Authentication;
import com.welnetra.domain.repository.AuthRepositoryContract;
import com.pridalio.android.toastappbase.util.GsonUtil;

import io.reactivex.Completable;
import io.reactivex.r;
import io.reactivex.schedulers.Schedulers;

public class AuthRepository implements AuthRepositoryContract {

  public final AccountService remoteSource;
  public final LocalUserStore localStorage;

  public AuthRepository(LocalUserStore localStorage, AccountService remoteSource) {
    this.localStorage = localStorage;
    this.remoteSource = remoteSource;
  }

  /**
   * Blanks only the token string. The flag read by hasStoredToken() is left unchanged.
   */
  private void clearToken() throws Exception {
    localStorage.setStringA("");
  }

  /**
   * Stores the parsed token even when it is empty, overwriting the previous one. The flag is set
   * only for a non-empty token, and nothing here ever sets it back to false.
   */
  private Authentication parseAuthentication(String tokenJson) throws Exception {
    AuthenticationResponse response = GsonUtil.fromJson(tokenJson, AuthenticationResponse.class);
    localStorage.setStringA(response.getIdToken());
    if (!TextUtils.isEmpty(response.getIdToken())) {
      localStorage.setBoolean(true);
    }
    return AuthenticationResponse.map(response);
  }

  @Override
  public boolean hasStoredToken() {
    return localStorage.getBoolean();
  }

  /**
   * Returns without waiting. The caller gets nothing through which to observe completion or
   * failure.
   */
  @Override
  public void clearTokenInBackground() {
    Completable.fromAction(this::clearToken)
        .s(Schedulers.c())
        .m().p();
  }

  @Override
  public r<String> getStoredToken() {
    // The method reference is passed, not called, so the read happens only when the stream invokes
    // it.
    return r.m(localStorage::getStringB);
  }

  /**
   * Unlike authenticate(), this writes nothing to local storage. The refreshed token is only
   * returned.
   */
  @Override
  public r<Authentication> refreshAuthentication() {
    return remoteSource.refreshAuthToken()
        .p(RefreshTokenResponse::getAuthenticationData)
        .p(AuthenticationResponse::map);
  }

  @Override
  public boolean hasIdToken() {
    return !TextUtils.isEmpty(localStorage.getStringB());
  }


  /**
   * Each call requests buyer information afresh. Neither the retailer id nor the guid is kept.
   */
  @Override
  public r<Integer> getRetailerId() {
    return remoteSource.getBuyerInformation()
        .p(BuyerResponse::getBuyer)
        .p(BuyerResponse.Buyer::getRetailerId);
  }

  @Override
  public r<String> getBuyerGuid() {
    return remoteSource.getBuyerInformation()
        .p(BuyerResponse::getBuyer)
        .p(BuyerResponse.Buyer::getGuid);
  }

  @Override
  public r<Authentication> authenticate(String response) {
    // Parsing and storing run only when the stream invokes the lambda, never at call time.
    return r.m(() ->
        parseAuthentication(response));
  }

}
