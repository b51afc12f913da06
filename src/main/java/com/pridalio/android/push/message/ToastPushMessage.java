/*
 * Models a received push notification built from a push type, a title, a body and a map of string
 * extras. The Context constructor pulls fixed keys out of the extras and parses the style and
 * richMessage JSON strings. It then converts the title and body to HTML-styled text only when the
 * parsed style asks for it, so the style must be read first. When the title, body and rich message
 * are all null, it records an audit entry. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.pridalio.android.push.message;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.audit.AuditLogger;
import com.pridalio.android.push.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastPushMessage implements Parcelable {
    @Nullable public String clickAction;
    public boolean deliveryReceiptEnabled;
    @Nullable public final String receiptData;
    @NonNull public final String messageId;
    @NonNull public final String pushType;
    @Nullable public CharSequence title;
    @Nullable public CharSequence body;
    @Nullable public String sound;
    public int badgeNumber;
    @Nullable public RichMessage richMessage;

    @Nullable
    public StyleInfo style;

    /**
     * The map passed to the constructor is kept by reference, and it is also what the Parcel form
     * writes.
     */
    @NonNull
    public final Map<String, String> extras;

    public ToastPushMessage(@NonNull Context context, @NonNull String pushType, @Nullable CharSequence title, @Nullable CharSequence body, @NonNull Map<String, String> extras) {
        this.pushType = pushType;
        this.extras = extras;
        // A missing messageId becomes an empty string so the field stays non-null.
        this.messageId = extras.containsKey("messageId") ? extras.get("messageId") : "";
        // When present, badge must hold a decimal integer, since Integer.parseInt throws
        // NumberFormatException otherwise. "3" gives 3, and a missing key gives 0.
        this.badgeNumber = extras.containsKey("badge") ? Integer.parseInt(extras.get("badge")) : 0;
        this.sound = extras.get("sound");
        this.clickAction = extras.get("clickAction");
        // Boolean.parseBoolean is case-insensitive and treats null or anything other than "true"
        // as false.
        this.deliveryReceiptEnabled = Boolean.parseBoolean(extras.get("messageDeliveryReceipt"));
        this.receiptData = extras.get("messageDeliveryReceiptData");

        // Malformed style JSON is ignored and leaves style null, which means plain text below.
        if (extras.containsKey("style")) {
            try {
                this.style = StyleInfo.fromJson(new JSONObject(extras.get("style")));
            } catch (JSONException ignored) {}
        }

        // Malformed richMessage JSON likewise leaves richMessage null, which then counts toward
        // the empty-message check at the end.
        if (this.extras.containsKey("richMessage")) {
            try {
                this.richMessage = RichMessage.fromJson(new JSONObject(this.extras.get("richMessage")));
            } catch (JSONException ignored) {}
        }

        // The title and body conversion depends on the style parsed above. For example, with
        // useHtmlStyle true the title "<b>Sale</b>" becomes a bold "Sale"; without it, the tags
        // stay as literal text.
        boolean useHtmlStyle = style != null && style.getUseHtmlStyle();

        if (title != null) {
            String titleText = title.toString();
            this.title = useHtmlStyle ? HtmlUtils.parseHtml(titleText) : titleText;
        }

        if (body != null) {
            String bodyText = body.toString();
            this.body = useHtmlStyle ? HtmlUtils.parseHtml(bodyText) : bodyText;
        }

        // An empty title string is not null, so only a message with no title, no body and no
        // parsed rich message is reported.
        if(this.title == null && this.body == null && this.richMessage == null) {
            reportEmptyMessage(context, extras);
        }
    }

    public int getBadgeNumber() {
        return this.badgeNumber;
    }

    @NonNull
    public String getPushType() {
        return this.pushType;
    }

    public boolean isDeliveryReceiptEnabled() {
        return this.deliveryReceiptEnabled;
    }

    @Nullable
    public CharSequence getTitle() {
        return this.title;
    }

    @Nullable
    public CharSequence getBody() {
        return this.body;
    }

    @Nullable
    public String getSound() {
        return this.sound;
    }

    @Nullable
    public String getClickAction() {
        return this.clickAction;
    }

    @Nullable
    public RichMessage getRichMessage() {
        return this.richMessage;
    }

    @Nullable
    public String getReceiptData() {
        return this.receiptData;
    }

    /**
     * Builds a JSON object from the extras, passing each value through JsonUtil.parseJsonOrString
     * and skipping any entry whose put fails. It then stores the object's string form under
     * receivedData and records it with AuditLogger under NOTIFICATION.
     */
    public final void reportEmptyMessage(@NonNull Context context, @NonNull Map<String, String> extras) {
        JSONObject extraJson = new JSONObject();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            try {
                Object value = JsonUtil.parseJsonOrString(entry.getValue());
                extraJson.put(entry.getKey(), value);
            } catch (JSONException e) {
                // Ignore the exception
            }
        }

        Map<String, Object> extraData = new HashMap<>();
        extraData.put("receivedData", JsonUtil.toJsonString(extraJson));

        AuditLogger.recordSimple(context, "NOTIFICATION", "Receive empty title, empty body, and empty rich message", extraData, null);
    }

    @Override
    @NonNull
    public String toString() {
        // JSONObject.put with a null value removes the key, so null fields are absent from the
        // output; deliveryReceiptEnabled appears under the isAnalyticsEnabled key.
        JSONObject jsonObject = new JSONObject();
        try {
            return jsonObject.put("messageId", messageId)
                    .put("pushType", pushType)
                    .put("title", title)
                    .put("body", body)
                    .put("badgeNumber", badgeNumber)
                    .put("sound", sound)
                    .put("clickAction", clickAction)
                    .put("isAnalyticsEnabled", deliveryReceiptEnabled)
                    .put("receiptData", receiptData)
                    .put("style", style)
                    .put("richMessage", richMessage)
                    .put("extras", extras)
                    .toString(2);
        } catch (JSONException e) {
            return super.toString();
        }
    }

    @Override  // Parcelable Override
    public int describeContents() {
        return 0;
    }

    @Override  // Parcelable Override
    public void writeToParcel(@NonNull Parcel out, int i) {
        // The write order must match the Parcel constructor's reads one for one.
        // TextUtils.writeToParcel keeps parcelable spans such as bold styling, which
        // CHAR_SEQUENCE_CREATOR restores.
        out.writeString(messageId);
        out.writeString(this.pushType);
        TextUtils.writeToParcel(this.title, out, i);
        TextUtils.writeToParcel(this.body, out, i);
        out.writeInt(this.badgeNumber);
        out.writeString(this.sound);
        out.writeString(this.clickAction);
        out.writeInt(this.deliveryReceiptEnabled ? 1 : 0);
        out.writeString(this.receiptData);
        out.writeParcelable(this.style, i);
        out.writeParcelable(this.richMessage, i);
        out.writeMap(this.extras);
    }

    public static final Parcelable.Creator<ToastPushMessage> CREATOR = new Parcelable.Creator<ToastPushMessage>() {
        @Override
        public ToastPushMessage createFromParcel(Parcel in) {
            return new ToastPushMessage(in);
        }

        @Override
        public ToastPushMessage[] newArray(int size) {
            return new ToastPushMessage[size];
        }
    };

    public ToastPushMessage(Parcel in) {
        String readMessageId = in.readString();
        // Null strings read back get defaults: an empty messageId and a pushType of "FCM".
        messageId = readMessageId == null ? "" : readMessageId;
        String readPushType = in.readString();
        pushType = readPushType == null ? "FCM" : readPushType;
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        badgeNumber = in.readInt();
        sound = in.readString();
        clickAction = in.readString();
        deliveryReceiptEnabled = in.readInt() == 1;
        receiptData = in.readString();
        style = in.readParcelable(StyleInfo.class.getClassLoader());
        richMessage = in.readParcelable(RichMessage.class.getClassLoader());
        // readMap fills a new HashMap, so after unparceling, extras is a fresh map rather than the
        // sender's instance.
        extras = new HashMap<>();
        in.readMap(extras, ToastPushMessage.class.getClassLoader());
    }
}
