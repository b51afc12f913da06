/*
 * Turns queued AnalyticsEvent objects into bytes and back with standard Java object serialization,
 * acting as the converter of the on-disk analytics queue.
 */
package com.pridalio.android.push.analytics.delivery;

import androidx.annotation.NonNull;

import com.pridalio.android.push.analytics.AnalyticsEvent;
import com.pridalio.android.push.analytics.https.ObjectQueue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 큐에 저장될 AnalyticsEvent 를 직렬화, 역직렬화
 */
public class EventSerializer implements ObjectQueue.Converter<AnalyticsEvent> {

    @Override
    public byte[] serialize(@NonNull AnalyticsEvent event) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // writeObject throws NotSerializableException, an IOException, unless the event and
        // everything it references are Serializable.
        new ObjectOutputStream(bos).writeObject(event);
        return bos.toByteArray();
    }

    @Override
    public AnalyticsEvent deserialize(@NonNull byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        // A stored object of another class fails this cast with ClassCastException.
        return (AnalyticsEvent) new ObjectInputStream(bis).readObject();
    }
}
