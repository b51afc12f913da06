package com.pridalio.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridalio.android.ToastLogger;

/**
 * 네트워크 상태 변화를 감지하는 CustomReceiver.
 *
 * @hide
 */
public abstract class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Toast 로거에서 사용할 태그
     */
    public static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    /**
     * 마지막으로 접속한 네트워크의 타입
     */
    public Integer lastNetworkType = null;

    /**
     * Class 생성자
     */
    public NetworkChangeReceiver() {
        super();
    }

    /**
     * 현재 연결된 네트워크가 마지막으로 연결된 네트워크와 같은 타입인지 여부를 확인한다.
     *
     * @param networkInfo 연결된 네트워크 정보
     * @return 마지막 연결된 네트워크와 같은 네트워크 타입이면 true
     */
    public final boolean isSameAsLastType(NetworkInfo networkInfo) {
        // A null NetworkInfo means no active network. It maps to a null type, which never counts
        // as a match.
        Integer currentNetworkType = null;
        if (null != networkInfo) {
            currentNetworkType = networkInfo.getType();
        }

        // Both types must be non-null to match, so a change to or from no network is always
        // reported. Only the type is compared, so a change in connection state under the same type
        // is not reported.
        if ((null != lastNetworkType) && (null != currentNetworkType) &&
                lastNetworkType.equals(currentNetworkType)) {
            ToastLogger.debug(TAG, "It is the same network type" +
                    "as the last received network type (" + lastNetworkType + ": " +
                    networkInfo.isConnected() + ").");
            return true;
        }

        // Stores the new type, including null, so the next broadcast is compared against it.
        lastNetworkType = currentNetworkType;
        return false;
    }

    /**
     * 네트워크 상태 변경을 감지하는 메소드
     *
     * @param context BroadcastReceiver가 실행되고 있는 Context
     * @param intent  Event 내용을 담고 있는 Intent 객체
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            final ConnectivityManager connManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                // The first broadcast always reaches the callback because lastNetworkType starts
                // as null.
                if (!isSameAsLastType(networkInfo)) {
                    onNetworkChanged(networkInfo);
                }
            }
        }
    }

    /**
     * 네트워크 상태 변경을 알리는 콜백 메소드
     *
     * @param networkInfo 현재의 연결된 네트워크 정보
     */
    public abstract void onNetworkChanged(NetworkInfo networkInfo);
}
