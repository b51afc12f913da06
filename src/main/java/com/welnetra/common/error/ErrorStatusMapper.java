/*
 * Maps a Throwable to an ErrorStatus: only a Retrofit HttpException with status 403 gives
 * AUTH_DENIED, and anything else, null included, gives NONE.
 */
package com.welnetra.common.error;

import retrofit2.HttpException;

public class ErrorStatusMapper {

	public static ErrorStatus toErrorStatus(Throwable t) {
		if (t == null) return ErrorStatus.NONE;

		if (t instanceof HttpException && ((HttpException)t).code() == 403) {
			return ErrorStatus.AUTH_DENIED;
		} else {
			return ErrorStatus.NONE;
		}
	}
}
