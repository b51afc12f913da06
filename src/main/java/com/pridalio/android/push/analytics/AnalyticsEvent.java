/*
 * Represents one push analytics event (RECEIVED or OPENED) as immutable strings that can be
 * validated, turned into a JSON payload and carried across Parcel or Java serialization. Events
 * come from one of two sources. AnalyticsEventBuilder pulls the app key and service zone from
 * stored preferences, and the push type and receipt data from a message. The raw string
 * constructor is used when unparcelling. Callers check isValid before toJson, since toJson needs
 * receipt data that parses as a JSON object.
 */
package com.pridalio.android.push.analytics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.push.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent implements Parcelable, Serializable {

    /**
     * Fixed so serialized events stay readable; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 5648141905575776964L;
    public static final String TAG = AnalyticsEvent.class.getSimpleName();

    @Nullable
    private final String mAppKey;
    @Nullable
    private final String mServiceZone;
    @Nullable
    private final String mPushType;
    @Nullable
    private final String mEventType;
    @Nullable
    private final String mReceiptData;
    /**
     * Non-null in both constructors: either a formatted date or a caller-supplied non-empty
     * string.
     */
    @NonNull
    private final String mDate;

    public AnalyticsEvent(@NonNull final AnalyticsEventBuilder builder) {
        mAppKey = AnalyticsEventBuilder.readAppKey(builder);
        // Stored as the zone's name string; a null zone stays null, which isValid treats as
        // uninitialized.
        mServiceZone = AnalyticsEventBuilder.readServiceZone(builder) != null
                ? AnalyticsEventBuilder.readServiceZone(builder).getName()
                : null;
        // The push type is carried in the builder's messageId field, which fromMessage fills from
        // message.getPushType().
        mPushType = AnalyticsEventBuilder.readMessageId(builder);
        mEventType = AnalyticsEventBuilder.readEventType(builder);
        // Receipt data likewise travels in the builder's messageTopic field.
        mReceiptData = AnalyticsEventBuilder.readMessageTopic(builder);
        // Without an eventDate on the builder, the event is stamped with the current time.
        mDate = DateUtil.formatDate(AnalyticsEventBuilder.readEventDate(builder) != null
                ? AnalyticsEventBuilder.readEventDate(builder)
                : new Date());
    }

    /**
     * 주어진 값으로 이벤트 데이터를 만든다.
     *
     * @param appKey      앱 키
     * @param zone        서비스 존
     * @param pushType    푸시 타입
     * @param eventName   이벤트 이름
     * @param receiptData 메시지 수신 확인 데이터
     * @param date        이벤트 시간 (비어 있으면 현재 시간)
     */
    public AnalyticsEvent(@Nullable final String appKey, @Nullable final String zone, @Nullable final String pushType,
                          @Nullable final String eventName, @Nullable final String receiptData,
                          @Nullable final String date) {
        mAppKey = appKey;
        mServiceZone = zone;
        mPushType = pushType;
        mEventType = eventName;
        mReceiptData = receiptData;
        // A null or empty date means now; a parcelled event keeps its original date because
        // writeToParcel always writes a non-null mDate.
        mDate = TextUtils.isEmpty(date) ? DateUtil.formatDate(new Date()) : date;
    }

    @Nullable
    public String getAppKey() {
        return mAppKey;
    }

    @Nullable
    public String getServiceZone() {
        return mServiceZone;
    }

    /**
     * Matching is exact and case-sensitive, so "received" is rejected.
     */
    public boolean isValidEventType() {
        return mEventType != null && (mEventType.equals("OPENED")
                                      || mEventType.equals("RECEIVED"));
    }

    public boolean isFcm() {
        return mPushType != null && mPushType.equals("FCM");
    }

    /**
     * Checks run in a fixed order, and the first failure logs a warning and returns false. For
     * example, an event with app key and zone set but type "CLICKED" is rejected as unknown before
     * push type or receipt data are looked at.
     */
    public boolean isValid() {
        if (mAppKey == null || mServiceZone == null) {
            PushLogger.logWarning(TAG, "ToastPush has never been initialized.");
            return false;
        }
        if (!isValidEventType()) {
            PushLogger.logWarning(TAG, "\"" + mEventType + "\" is an unknown event type.");

            return false;
        }
        if (!isFcm()) {
            PushLogger.logWarning(TAG, "Push type \"" + mPushType + "\" does not support analytics.");

            return false;
        }
        if (mReceiptData == null) {
            PushLogger.logWarning(TAG, "Cannot find receipt data.");

            return false;
        }

        return true;
    }

    /**
     * JSON 형태의 문자열을 반환한다.
     *
     * @return JSON 형태의 문자열
     * @throws JSONException 수신 확인 데이터가 JSON 형식이 아닐 경우
     */
    @NonNull
    public String toJson() throws JSONException {
        // Receipt data is parsed so it nests as an object rather than an escaped string; e.g.
        // {"id":"1"} becomes "messageDeliveryReceiptData":{"id":"1"} beside "event" and
        // "eventDateTime". Text that is not a JSON object throws JSONException.
        return new JSONObject().put("event", mEventType)
                               .put("eventDateTime", mDate)
                               .put("messageDeliveryReceiptData",
                                    new JSONObject(mReceiptData))
                               .toString();
    }

    @Override
    @NonNull
    public String toString() {
        return "AnalyticsEvent{" + "appKey='" + mAppKey + '\'' + ", serviceZone=" + mServiceZone
               + ", eventType='" + mEventType + '\'' + ", pushType='" + mPushType + '\'' + ", receiptData='"
               + mReceiptData + '\'' + ", date='" + mDate + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in CREATOR, since Parcel fields are positional.
        dest.writeString(mAppKey);
        dest.writeString(mServiceZone);
        dest.writeString(mPushType);
        dest.writeString(mEventType);
        dest.writeString(mReceiptData);
        dest.writeString(mDate);
    }

    public static final Creator<AnalyticsEvent> CREATOR = new Creator<AnalyticsEvent>() {
        @Override
        public AnalyticsEvent createFromParcel(Parcel in) {
            String appKey = in.readString();
            String serviceZone = in.readString();
            String pushType = in.readString();
            String eventName = in.readString();
            // This value is the receipt data; it is passed in the receiptData position.
            String publicId = in.readString();
            String date = in.readString();

            // Goes through the string constructor, which keeps the stored date as long as it is
            // non-empty.
            return new AnalyticsEvent(appKey, serviceZone, pushType, eventName, publicId, date);
        }

        @Override
        public AnalyticsEvent[] newArray(int size) {
            return new AnalyticsEvent[size];
        }
    };

    public static class AnalyticsEventBuilder {
        @Nullable
        public String appKey;
        @Nullable
        public String messageId;
        @NonNull
        public String eventType;
        @Nullable
        public String messageTopic;
        @Nullable
        public Date eventDate;
        @Nullable
        public ServiceZone serviceZone;

        /**
         * The app key and service zone come from PushPreferences at construction; when either is
         * null, the built event fails isValid.
         */
        public AnalyticsEventBuilder(@NonNull final Context context, @NonNull final String eventType) {
            PushPreferences repository = PushPreferences.getInstance(context);
            this.appKey = repository.getAppKey();
            this.serviceZone = repository.getServiceZone();
            this.eventType = eventType;
        }

        @NonNull
        public AnalyticsEvent build() {
            return new AnalyticsEvent(this);
        }

        /**
         * Returns this so it can be chained before build().
         */
        public AnalyticsEventBuilder fromMessage(@NonNull final ToastPushMessage message) {
            this.messageId = message.getPushType();
            this.messageTopic = message.getReceiptData();
            return this;
        }

        /**
         * These static readers are how the AnalyticsEvent constructor pulls builder values.
         */
        public static String readAppKey(AnalyticsEventBuilder builder) {
            return builder.appKey;
        }

        public static ServiceZone readServiceZone(AnalyticsEventBuilder builder) {
            return builder.serviceZone;
        }

        public static String readMessageId(AnalyticsEventBuilder builder) {
            return builder.messageId;
        }

        public static String readEventType(AnalyticsEventBuilder builder) {
            return builder.eventType;
        }

        public static String readMessageTopic(AnalyticsEventBuilder builder) {
            return builder.messageTopic;
        }

        public static Date readEventDate(AnalyticsEventBuilder builder) {
            return builder.eventDate;
        }
    }
}
