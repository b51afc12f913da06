package com.pridalio.android.crash;

import java.util.Map;

/**
 * Provides custom fields to be sent along with a crash log.
 */
public interface UserFieldsProvider {
    /**
     * Gets user fields as a {@link Map} object.
     *
     * @return Created user fields.
     */
    Map<String, Object> getUserFields();
}
