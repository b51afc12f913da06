/*
 * Error categories that ErrorStatusMapper derives from thrown errors.
 */
package com.welnetra.common.error;

public enum ErrorStatus {

	AUTH_DENIED,

	NONE
}
