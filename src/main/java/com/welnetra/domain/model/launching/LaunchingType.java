/*
 * Enumerates the launching cases that LaunchingData carries as its type.
 */
package com.welnetra.domain.model.launching;

public enum LaunchingType {
    MAINTENANCE,
    NOTICE,
    MANDATORY_UPDATE,
    OPTIONAL_UPDATE,
    UNSUPPORT_SYSTEM_VERSION,
    NONE
}
