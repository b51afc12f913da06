/*
 * Keeps the login state and access token in LocalUserStore and asks AccountService for token
 * refresh and buyer data. saveAuthentication is the only path here that stores a token and marks
 * the user logged in. logout only blanks the token and leaves the logged-in flag as it is, so
 * isLoggedIn can stay true while hasAccessToken is false.
 */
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
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class AuthRepository implements AuthRepositoryContract {

  public final AccountService remoteSource;
  public final LocalUserStore localStorage;

  public AuthRepository(LocalUserStore localStorage, AccountService remoteSource) {
    this.localStorage = localStorage;
    this.remoteSource = remoteSource;
  }

  private void clearToken() throws Exception {
    // Writes "" rather than null, so hasAccessToken returns false afterwards.
    localStorage.setAccessToken("");
  }

  /**
   * The token is stored even when empty, replacing any earlier one. The flag is only ever set
   * true. JSON without id_token or is_token stores a null token and leaves the flag untouched.
   */
  private Authentication parseAuthentication(String tokenJson) throws Exception {
    AuthenticationResponse response = GsonUtil.fromJson(tokenJson, AuthenticationResponse.class);
    localStorage.setAccessToken(response.getIdToken());
    if (!TextUtils.isEmpty(response.getIdToken())) {
      localStorage.setHasLoggedIn(true);
    }
    return AuthenticationResponse.map(response);
  }

  @Override
  public boolean isLoggedIn() {
    return localStorage.hasLoggedIn();
  }

  @Override
  public void logout() {
    // Fire-and-forget on the io scheduler. It returns before the token is cleared, and errors are
    // swallowed.
    Completable.fromAction(this::clearToken)
        .subscribeOn(Schedulers.io())
        .onErrorComplete().subscribe();
  }

  @Override
  public Single<String> getAccessToken() {
    // The token is read at subscription, not when this method is called.
    return Single.fromCallable(localStorage::getAccessToken);
  }

  /**
   * Unlike saveAuthentication(), this writes nothing to local storage. The refreshed token is only
   * returned.
   */
  @Override
  public Single<Authentication> getAuthentication() {
    return remoteSource.refreshAuthToken()
        .map(RefreshTokenResponse::getAuthenticationData)
        .map(AuthenticationResponse::map);
  }

  @Override
  public boolean hasAccessToken() {
    return !TextUtils.isEmpty(localStorage.getAccessToken());
  }


  @Override
  public Single<Integer> getRetailerId() {
    // Each call sends its own buyer request, and getBuyerGuid makes another. A null buyer ends the
    // stream with an error.
    return remoteSource.getBuyerInformation()
        .map(BuyerResponse::getBuyer)
        .map(BuyerResponse.Buyer::getRetailerId);
  }

  @Override
  public Single<String> getBuyerGuid() {
    return remoteSource.getBuyerInformation()
        .map(BuyerResponse::getBuyer)
        .map(BuyerResponse.Buyer::getGuid);
  }

  @Override
  public Single<Authentication> saveAuthentication(String authJson) {
    // Nothing is parsed or stored until subscription. Parsing and storage exceptions reach the
    // subscriber as onError.
    return Single.fromCallable(() ->
        parseAuthentication(authJson));
  }

}
