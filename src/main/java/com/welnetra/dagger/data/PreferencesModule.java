/*
 * Maps the two store interfaces onto app preference classes: settings go to
 * NonCryptoAppPreferences and user data to EncryptedAppPreferences, and both are obtained through
 * getInstance rather than constructed.
 */
package com.welnetra.dagger.data;

import com.welnetra.application.preferences.EncryptedAppPreferences;
import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.welnetra.data.datasource.local.LocalUserStore;

public class PreferencesModule {
    public LocalSettingsStore provideSettingsPreferences() {
        return NonCryptoAppPreferences.getInstance();
    }

    public LocalUserStore provideAuthPreferences() {
        return EncryptedAppPreferences.getInstance();
    }
}
