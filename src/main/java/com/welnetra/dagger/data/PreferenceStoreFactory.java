/*
 * Supplies the LocalSettingsStore by asking PreferencesModule.provideSettingsPreferences, and
 * throws if that returns null.
 */
package com.welnetra.dagger.data;

import com.welnetra.data.datasource.local.LocalSettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceStoreFactory implements Factory<LocalSettingsStore> {
  public final PreferencesModule module;

  public PreferenceStoreFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public LocalSettingsStore get() {
    // No store is created here; the module returns NonCryptoAppPreferences.getInstance().
    return proxyProvidePreferenceStore(module);
  }

  public static PreferenceStoreFactory create(PreferencesModule module) {
    return new PreferenceStoreFactory(module);
  }

  public static LocalSettingsStore proxyProvidePreferenceStore(PreferencesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsPreferences());
  }
}
