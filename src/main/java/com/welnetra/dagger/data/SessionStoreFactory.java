/*
 * Supplies the LocalUserStore via PreferencesModule.provideAuthPreferences, which returns
 * EncryptedAppPreferences.getInstance().
 */
package com.welnetra.dagger.data;

import com.welnetra.data.datasource.local.LocalUserStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory implements Factory<LocalUserStore> {
  public final PreferencesModule module;

  public SessionStoreFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public LocalUserStore get() {
    // AuthHeaderInterceptor reads its access token from this same encrypted preferences class.
    return proxyProvideSessionStore(module);
  }

  public static SessionStoreFactory create(PreferencesModule module) {
    return new SessionStoreFactory(module);
  }

  public static LocalUserStore proxyProvideSessionStore(PreferencesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthPreferences());
  }
}
