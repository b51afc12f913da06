/*
 * Adds blocking put and take to ObjectQueue, guarding its methods with one ReentrantLock and two
 * conditions. Producers call put, which waits while the serialized element would not fit in the
 * remaining bytes. The consumer calls take, which waits until an element exists and returns the
 * head without removing it, then calls remove once it has handled it. remove and the iterator's
 * remove signal the condition put waits on, and offerLocked signals the one take waits on.
 */
package com.pridalio.android.push.analytics.https;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingObjectQueue<E> extends ObjectQueue<E> {
    public static final String tag = BlockingObjectQueue.class.getSimpleName();

    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Awaited by put for free space; signalled by remove and LockedIterator.remove.
     */
    public final Condition notEmpty = lock.newCondition();
    /**
     * Awaited by take for an element; signalled by offerLocked after each offer.
     */
    public final Condition notFull = lock.newCondition();

    public BlockingObjectQueue(@NonNull QueueFile file, @NonNull Converter<E> converter) throws IOException {
        super(file, converter);
    }

    @Override
    public void remove() throws IOException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            super.remove();
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return new LockedIterator(super.iterator());
    }

    @Override
    public int size() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingBytes() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.remainingBytes();
        } finally {
            lock.unlock();
        }
    }

    public void put(@NonNull E e) throws InterruptedException {
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            // Serializes e only to size it: an event of 300 bytes needs 304 with its length
            // prefix, and an empty 20480-byte file has 20464 remaining. remainingBytes re-enters
            // the reentrant lock already held here.
            int spaceNeeded = spaceNeeded(e);
            while (remainingBytes() < spaceNeeded) {
                notEmpty.await();
            }
            offerLocked(e);
        } catch (IOException ex) {
            // A serialization failure drops the element after logging, and put returns normally.
            Log.e(tag, "Failed to put", ex);
        } finally {
            lock.unlock();
        }
    }

    @Nullable
    public E take() throws InterruptedException {
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            while (super.size() == 0) {
                notFull.await();
            }
            // May be null if the head cannot be read or deserialized; the element stays in the
            // file until remove.
            return super.peek();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Offers the element to the underlying queue and wakes up a waiting {@link #take()}.
     *
     * @param e the element to add
     * @return {@code true} if the element was added to this queue, else {@code false}
     */
    public final boolean offerLocked(E e) {
        boolean isOffered = super.offer(e);
        notFull.signal();
        return isOffered;
    }


    public final class LockedIterator implements Iterator<E> {
        public final Iterator<E> iterator;

        public LockedIterator(Iterator<E> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public E next() {
            final ReentrantLock lock = BlockingObjectQueue.this.lock;
            lock.lock();
            try {
                return iterator.next();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void remove() {
            final ReentrantLock lock = BlockingObjectQueue.this.lock;
            lock.lock();
            try {
                iterator.remove();
                notEmpty.signal();
            } finally {
                lock.unlock();
            }
        }
    }
}
