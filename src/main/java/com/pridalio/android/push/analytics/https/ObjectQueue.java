/*
 * Wraps a QueueFile of raw byte arrays as a FIFO of typed elements, using a Converter to serialize
 * on offer and to deserialize on peek and iteration. The constructor opens or creates the file
 * through initialize, so the queue is usable at once; offer, peek and size go straight to the file
 * and add no locking of their own.
 */
package com.pridalio.android.push.analytics.https;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;

import java.io.IOException;
import java.util.Iterator;

public class ObjectQueue<E> implements Iterable<E> {
    public static final String tag = ObjectQueue.class.getSimpleName();

    /**
     * Implementations must turn serialize output back into an equivalent object, because elements
     * are stored only as those bytes.
     */
    public interface Converter<T> {
        /**
         * Converts bytes to an object.
         *
         * @param bytes serialized representation to convert to POJO.
         */
        T deserialize(@NonNull byte[] bytes) throws IOException, ClassNotFoundException;

        /**
         * Converts an object to bytes.
         *
         * @param object Object to convert to bytes.
         */
        byte[] serialize(@NonNull T object) throws IOException;
    }

    public final QueueFile file;
    public final Converter<E> converter;

    public ObjectQueue(@NonNull QueueFile file, @NonNull Converter<E> converter) throws IOException {
        this.file = file;
        this.converter = converter;
        file.initialize();
    }

    public boolean offer(@NonNull E e) {
        try {
            byte[] data = converter.serialize(e);
            // False when QueueFile cannot add the bytes, for example when, with their length
            // prefix, they exceed the file length minus the 16-byte header.
            return file.offer(data);
        } catch (IOException ex) {
            PushLogger.logError(tag, "Failed to enqueue", ex);
        }
        return false;
    }

    public void remove() throws IOException {
        file.remove();
    }

    public int spaceNeeded(@NonNull E e) throws IOException {
        byte[] data = converter.serialize(e);
        // Adds the 4-byte length prefix that QueueFile stores before each element's data.
        return file.lengthOf(data);
    }

    @Nullable
    public E peek() {
        E element = null;
        try {
            byte[] data = file.peek();
            // An empty queue yields null, because QueueFile.peek logs the index error and returns
            // null.
            if (data != null && data.length > 0) {
                element = converter.deserialize(data);
            }
        } catch (IOException e) {
            PushLogger.logError(tag, "Failed to peek from queue file", e);
        } catch (ClassNotFoundException e) {
            PushLogger.logError(tag, "Failed to convert object", e);
        }
        return element;
    }


    @NonNull
    @Override
    public Iterator<E> iterator() {
        return new ConvertingIterator(file.iterator());
    }

    public int size() {
        return file.size();
    }

    /**
     * 큐에 기록 가능한 나머지 용량 (byte array)
     *
     * @return 기록 가능한 byte 수
     */
    public int remainingBytes() {
        return file.remainingBytes();
    }

    public final class ConvertingIterator implements Iterator<E> {
        public final Iterator<byte[]> iterator;

        public ConvertingIterator(Iterator<byte[]> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public E next() {
            try {
                return converter.deserialize(iterator.next());
            } catch (IOException e) {
                // Converter checked exceptions are rethrown unchecked, because Iterator.next
                // cannot declare them.
                throw QueueFile.sneakyThrow(e);
            } catch (ClassNotFoundException e) {
                throw QueueFile.sneakyThrow(e);
            }
        }

        @Override
        public void remove() {
            // QueueFile allows this only right after the first next call, which removes the head.
            iterator.remove();
        }
    }
}
