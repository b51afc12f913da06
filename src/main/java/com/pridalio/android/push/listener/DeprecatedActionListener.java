package com.pridalio.android.push.listener;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 푸시 단축 버튼에 대한 동작이 일어났을 때, callback을 받는 리스너입니다.
 *
 * @deprecated {@link ActionListener}를 사용하세요.
 * @see ActionListener
 */
@Deprecated
@SuppressWarnings("unused")
public interface DeprecatedActionListener extends PushListener {
    /**
     * 푸시 단축 버튼에 대한 액션이 일어났을 때 호출합니다.
     * 액션에 대한 정보는 payload에서 얻을 수 있습니다.
     *
     * @param context   application context
     * @param payload   액션에 대한 정보가 들어있습니다.
     */
    @Deprecated
    void onDeprecatedAction(@NonNull Context context, @NonNull ActionPayload payload);

    /**
     * 액션에 대한 정보가 들어있는 데이터 모델입니다.
     * @see #onDeprecatedAction(Context, ActionPayload)
     */
    @Deprecated
    class ActionPayload {
        /**
         * 실행될 인텐트에 대한 정보입니다.
         */
        @NonNull
        public Intent intent;

        /**
         * 단축 버튼명입니다.
         */
        @NonNull
        public CharSequence label;

        /**
         * 단축 버튼에 대한 구분자입니다.
         */
        public int requestCode;

        /**
         * 버튼에 url이 설정되어 있다면, 해당 url이 들어갑니다.
         */
        @NonNull
        public String url;

        /**
         * onDeprecatedAction(Context context, ActionPayload payload)에 대한 데이터입니다.
         * key, value 모두 String type입니다.
         */
        @NonNull
        public Map<String, String> extras;

        /**
         *
         * @param intent        실행될 인텐트에 대한 정보
         * @param label         단축 버튼명
         * @param requestCode   단축 버튼 구분자
         * @param url           버튼 링크에 설정된 url
         * @param extras        onDeprecatedAction(Context context, ActionPayload payload)의 데이터
         */
        public ActionPayload(
                @NonNull Intent intent,
                @NonNull CharSequence label,
                int requestCode,
                @Nullable String url,
                @NonNull Map<String, String> extras
        ) {
            // Fields keep the references that were passed in. Intent and extras are not copied, so
            // later changes by the caller also show in this payload.
            this.intent = intent;
            this.label = label;
            // The value is stored exactly as given. Nothing here checks that it is unique among a
            // notification's buttons.
            this.requestCode = requestCode;
            this.url = url;
            this.extras = extras;
        }
    }
}
