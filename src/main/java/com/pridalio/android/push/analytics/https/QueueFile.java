package com.pridalio.android.push.analytics.https;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A fixed-length file used as a ring buffer of byte array elements.
 * When {@code overwriteOld} is set, the eldest elements are evicted to make room for new ones.
 */
public class QueueFile implements Closeable, Iterable<byte[]> {
    public static final String tag = QueueFile.class.getSimpleName();

    /** Buffer for the 16-byte file header. */
    public final byte[] headerBuffer = new byte[4 + 4 + 4 + 4];

    @SuppressWarnings({ "ThrowableInstanceNeverThrown", "UnusedDeclaration" })
    public static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * The underlying file, used as a ring buffer.
     *
     * <pre>
     * Header (16 bytes):
     *   File length in bytes     (4 bytes)
     *   Element count            (4 bytes)
     *   First element position   (4 bytes)
     *   Last element position    (4 bytes)
     *
     * Element:
     *   Length  (4 bytes)
     *   Data    (Length bytes)
     * </pre>
     *
     * Data that reaches the end of the file continues right after the header.
     */
    public final File file;
    public RandomAccessFile raf;

    private static final int HEADER_DATA_SIZE = 4;
    /** Length of the file header; wrapped positions continue from here. */
    private static final int HEADER_LENGTH = 16;

    /** The number of elements in the file. */
    public int elementCount;

    /** Pointer to first (or eldest) element. */
    public Element first;

    /** Pointer to last (or newest) element. */
    public Element last;

    /** Total file length in bytes, header included. */
    public int fileLength;

    /**
     * When false, addElement throws "File overflow." instead of evicting the eldest elements.
     */
    public final boolean overwriteOld;

    /** The number of times this file has been structurally modified — it is incremented during {@link
     * #remove()} and {@link #offer(byte[])}. Used by {@link ElementIterator#hasNext()} to
     * guard against concurrent modification. */
    public int modCount = 0;

    public boolean open = false;

    /**
     * Nothing on disk is touched until initialize.
     */
    public QueueFile(@NonNull File file, int fileLength, boolean overwriteOld) {
        this.overwriteOld = overwriteOld;
        this.file = file;
        this.fileLength = fileLength;
        this.last = first = Element.ZERO;
    }

    /** Initializes this queue file. If it's new, zero the file header. If it's old, read it in. */
    public void initialize() throws IOException {
        if (open) {
            return;
        }
        // The length must exceed the 16-byte header, so a length of 16 or less is rejected.
        if (fileLength <= HEADER_DATA_SIZE * 4) {
            throw new IOException("File length(" + fileLength + ") is too small.");
        }
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
        }

        // In "rwd" mode every change to file content is written synchronously to the storage
        // device.
        this.raf = new RandomAccessFile(file, "rwd");

        // A zero-length file is new: it is sized, then given an empty header with count 0 and
        // positions 0.
        if (raf.length() == 0) {
            raf.setLength(fileLength);
            writeHeader(fileLength, 0, 0, 0);
        }

        // read header from file
        raf.seek(0);
        raf.readFully(headerBuffer);

        int _fileLength = readInt(headerBuffer, 0);
        // All wrap arithmetic depends on fileLength, so a stored length that differs from the
        // configured one clears the contents and resizes the file.
        if (fileLength != _fileLength) {
            PushLogger.logInfo(tag, "File length is changed. previously stored data is cleared.");
            clear();
            raf.setLength(fileLength);
        }

        elementCount = readInt(headerBuffer, 4);
        // A stored position of 0 reads back as Element.ZERO, the marker for no element.
        first = readElement(readInt(headerBuffer, 8));
        last = readElement(readInt(headerBuffer, 12));
        open = true;
    }

    /** Writes header data to the file. */
    public final synchronized void writeHeader(int fileLength, int elementCount, int firstPosition, int lastPosition) throws IOException {
        // The header is four big-endian ints: length, count, first position and last position.
        // headerBuffer is shared with element reads, hence synchronized.
        writeInt(headerBuffer, 0, fileLength);
        writeInt(headerBuffer, 4, elementCount);
        writeInt(headerBuffer, 8, firstPosition);
        writeInt(headerBuffer, 12, lastPosition);
        raf.seek(0);
        raf.write(headerBuffer, 0, 16);
    }

    /** Writes element to position. The 4-byte length is written, followed by the data. */
    public final synchronized void writeElement(Element element, byte[] buffer) throws IOException {
        // The 4-byte length prefix is written first, then the data at position + 4. Either part
        // may wrap past the end of the file.
        writeInt(headerBuffer, 0, Element.getLength(element));
        writeRing(headerBuffer, Element.getPosition(element), 0, 4);
        writeRing(buffer, Element.getPosition(element)+4, 0, Element.getLength(element));
    }

    /** Stores value into buffer at offset, big-endian. */
    public final void writeInt(byte[] buffer, int offset, int value) {
        // Big-endian, e.g. 20480 (0x5000) becomes bytes 00 00 50 00.
        buffer[offset]     = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    /**
     * Writes buffer to the ring, continuing right after the header if the end of the file is reached.
     *
     * @param buffer source buffer
     * @param position ring buffer position
     * @param offset offset within buffer
     * @param count amount of data to write
     */
    public final void writeRing(byte[] buffer, int position, int offset, int count) throws IOException {
        int wrappedPosition = wrapPosition(position);
        int fileSize = fileLength;
        // With fileLength 20480, writing 30 bytes at 20470 puts 10 bytes at the end of the file
        // and the remaining 20 at offset 16.
        if (wrappedPosition + count <= fileSize) {
            raf.seek(wrappedPosition);
            raf.write(buffer, offset, count);
        } else {
            // The ring is split into two contiguous writes.
            int firstLength = fileSize - wrappedPosition;

            // write first chunk
            raf.seek(wrappedPosition);
            raf.write(buffer, offset, firstLength);

            raf.seek(HEADER_LENGTH);
            raf.write(buffer, offset + firstLength, count - firstLength);
        }
    }

    /**
     * Pushes data to the queue.
     *
     * @return {@code true} if data was successfully added,
     * {@code false} if buffer was overflow, or other I/O error occurred during the operation.
     */
    public boolean offer(@NonNull byte[] buffer) {
        // Unlike addElement, I/O failures here are logged and reported as false instead of thrown.
        if (!isOpen()) {
            throw new IllegalStateException("File not opened.");
        }
        boolean success = false;
        try {
            addElement(buffer);
            success = true;
        } catch (IOException e) {
            PushLogger.logError(tag, "Failed to offer", e);
        }
        return success;
    }

    public final int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xff) << 24 |
                (buffer[offset + 1] & 0xff) << 16 |
                (buffer[offset + 2] & 0xff) << 8 |
                (buffer[offset + 3] & 0xff);
    }

    /** Reads the nth element. */
    @NonNull
    public final synchronized byte[] readEntry(int index) throws IOException {
        if (!isOpen()) {
            throw new IllegalStateException("File not opened.");
        }
        if (isEmpty()) {
            throw new IndexOutOfBoundsException();
        }
        // Any index on an empty queue, or any out-of-range index, throws
        // IndexOutOfBoundsException. peek catches it to return null.
        if (index < 0 || index >= elementCount) {
            throw new IndexOutOfBoundsException();
        }
        Element element = findElement(index);
        byte[] data = new byte[Element.getLength(element)];
        readRing(data, Element.getPosition(element) + 4, 0, Element.getLength(element));
        return data;
    }

    /** Closes the queue file. */
    @Override public void close() throws IOException {
        if (raf != null) {
            raf.close();
        }
        open = false;
    }

    /**
     * Walks from the head through length prefixes, so cost grows with index; index 0 reads only
     * the head.
     */
    public final Element findElement(int index) throws IOException {
        if (index < 0 || index >= elementCount) {
            throw new IndexOutOfBoundsException();
        }
        Element current = Element.ZERO;
        int position = Element.getPosition(first);
        for (int i=0; i <= index; i++) {
            current = readElement(position);
            position = wrapPosition(Element.getPosition(current) + 4 + Element.getLength(current));
        }
        return current;
    }

    /**
     * Reads count bytes into buffer from file. Wraps if necessary.
     *
     * @param position ring buffer position
     */
    public final void readRing(byte[] buffer, int position, int offset, int count) throws IOException {
        int wrappedPosition = wrapPosition(position);
        int fileSize = fileLength;
        if (wrappedPosition + count <= fileSize) {
            raf.seek(wrappedPosition);
            raf.readFully(buffer, offset, count);
        } else {
            int firstLength = fileSize - wrappedPosition;
            raf.seek(wrappedPosition);
            raf.readFully(buffer, offset, firstLength);
            raf.seek(HEADER_LENGTH);
            raf.readFully(buffer, offset + firstLength, count - firstLength);
        }
    }

    /* Wraps the position if it exceeds the end of the file. */
    public final int wrapPosition(int position) {
        int fileSize = fileLength;
        // Handles a single wrap only: with fileLength 20480, position 20500 maps to 16 + 20 = 36.
        return position < fileSize ? position : HEADER_LENGTH + (position - fileSize);
    }

    /** Bytes needed to store the given data, including its 4-byte length prefix. */
    public int lengthOf(byte[] buffer) {
        // For example, 100 bytes of data occupy 104 bytes in the file.
        return 4 + buffer.length;
    }

    /** Returns an iterator over elements in this QueueFile. */
    @NonNull
    public Iterator<byte[]> iterator() {
        return new ElementIterator();
    }

    /** This iterator is not thread safe, and will get unhappy is the QueueFile is modified while it is being iterated. */
    public final class ElementIterator implements Iterator<byte[]> {
        /** Index of element to be returned by subsequent call to next. */
        public int index = 0;

        /**
         * The {@link #modCount} value that the iterator believes that the backing QueueFile should have. If this expectation is
         * violated, the iterator has detected concurrent modification.
         */
        public int expectedModCount = modCount;

        /** OFFSET of element to be read */
        public int nextPosition = Element.getPosition(first);

        @Override
        public boolean hasNext() {
            if (!isOpen()) {
                throw new IllegalStateException("File not opened.");
            }
            checkForModification();
            // The end is decided by element count, not by position.
            return index != elementCount;
        }

        @Override
        public byte[] next() {
            return nextBytes();
        }

        public byte[] nextBytes() {
            if (!isOpen()) {
                throw new IllegalStateException("File not opened.");
            }
            checkForModification();
            if (isEmpty()) {
                throw new NoSuchElementException();
            }
            if (index >= elementCount) {
                throw new NoSuchElementException();
            }
            try {
                Element current = readElement(nextPosition);
                byte[] buffer = new byte[Element.getLength(current)];
                // nextPosition first points at the data start, then moves past the data to the
                // next element's length prefix.
                nextPosition = wrapPosition(Element.getPosition(current) + 4);
                readRing(buffer, nextPosition, 0, Element.getLength(current));
                nextPosition = wrapPosition(Element.getPosition(current) + 4 + Element.getLength(current));
                index++;
                return buffer;
            } catch (IOException e) {
                throw sneakyThrow(e);
            }

        }

        @Override
        public void remove() {
            checkForModification();
            if (isEmpty()) {
                throw new NoSuchElementException();
            }
            // Only the element returned by the first next() can be removed, because QueueFile
            // removes from the head only.
            if (index != 1) {
                throw new UnsupportedOperationException("Removal is only permitted from the head.");
            }
            try {
                QueueFile.this.remove();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            // Re-syncs so that this iterator's own removal is not reported as concurrent
            // modification.
            expectedModCount = modCount;
            index--;
        }

        public final void checkForModification() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
        }
    }

    /** Reads the element header (position and data length) at {@code position} in the file. */
    public final synchronized Element readElement(int position) throws IOException {
        // Offset 0 lies inside the header, so 0 or less means no element.
        if (position <= 0) {
            return Element.ZERO;
        }
        readRing(headerBuffer, position, 0, 4);
        int length = readInt(headerBuffer, 0);
        return new Element(position, length);
    }

    /**
     * Adds an element to the end of the queue file.
     *
     * @param buffer to copy bytes from
     */
    public final synchronized void addElement(@NonNull byte[] buffer) throws IOException {
        if (buffer == null) {
            throw new NullPointerException("Data cannot be null.");
        }

        int dataLength = buffer.length;

        // Empty data is rejected. ObjectQueue.peek would treat a zero-length entry as no data.
        if (dataLength <= 0) {
            throw new IllegalArgumentException("Data length is zero.");
        }

        boolean wasEmpty = isEmpty();
        int position;
        // An empty queue starts writing right after the header, at 16. Otherwise writing starts
        // right after the last element's data.
        if (wasEmpty) {
            position = HEADER_LENGTH;
        } else {
            position = wrapPosition(Element.getPosition(last) + 4 + Element.getLength(last));
        }

        // Evict elements only if cumulative size is greater than remaining size
        // (not greater than or equal to!)
        int remainingSize = remainingBytes();
        int requestedSize = lengthOf(buffer);
        if (requestedSize > remainingSize) {
            if (!overwriteOld || requestedSize > fileLength - HEADER_LENGTH) {
                throw new IOException("File overflow.");
            }
            // Drops eldest elements one at a time until the request fits. Each remove rewrites the
            // header.
            while (requestedSize > remainingSize) {
                remove();
                remainingSize = remainingBytes();
            }
        }

        Element newLast = new Element(position, dataLength);
        // Data is written before the header, so the stored header only points at elements whose
        // bytes are fully written.
        writeElement(newLast, buffer);

        // Commit the add.
        if (isEmpty()) {
            first = newLast;
        }
        last = newLast;
        modCount++;
        elementCount++;
        writeHeader(fileLength, elementCount, Element.getPosition(first), Element.getPosition(last));
    }

    @Nullable
    public byte[] peek() {
        byte[] data = null;
        try {
            // Returns null on an empty queue or a read error. Both are logged, and neither throws.
            data = readEntry(0);
        } catch (IOException e) {
            PushLogger.logError(tag, "Failed to peek", e);
        } catch(IndexOutOfBoundsException infe) {
            PushLogger.logError(tag, "Failed to peek", infe);
        }
        return data;
    }

    public int remainingBytes() {
        // The header counts as used, so an empty 20480-byte file reports 20464.
        return this.fileLength - usedBytes();
    }

    /**
     * Computes the total amount of space used by the queue.
     */
    public synchronized int usedBytes() {
        // An empty queue still uses the 16 header bytes.
        if (elementCount == 0) {
            return HEADER_LENGTH;
        }
        // Unwrapped case, e.g. first at 16, last at 16 with length 100: 0 + 4 + 100 + 16 = 120
        // used. Wrapped case, e.g. first at 20000, last at 16 with length 50, fileLength 20480: 16
        // + 4 + 50 + 20480 - 20000 = 550.
        if (Element.getPosition(last) >= Element.getPosition(first)) {
            return (Element.getPosition(last) - Element.getPosition(first))
                    + 4 + Element.getLength(last)
                    + HEADER_LENGTH;
        } else {
            return Element.getPosition(last) + 4 + Element.getLength(last)
                    + fileLength
                    - Element.getPosition(first);
        }
    }

    /** Returns true if this queue contains no entries. */
    public boolean isEmpty() {
        return (size() == 0);
    }

    /**
     * Returns the number of elements in the queue.
     *
     * @return element count
     */
    public synchronized int size() {
        return elementCount;
    }

    /**
     * Removes the eldest element. Does nothing if the queue is empty.
     */
    public synchronized void remove() throws IOException {
        if (isEmpty()) {
            return;
        }
        // Removing the only element resets the queue to empty instead of advancing the head.
        if (--elementCount == 0) {
            clear();
            return;
        }
        // Read the position and length of the new first element.
        int newFirstPosition = wrapPosition(Element.getPosition(first) + 4 + Element.getLength(first));

        // Update the pointer to the first element.
        writeHeader(fileLength, elementCount, newFirstPosition, Element.getPosition(last));
        modCount++;

        // read data ahead to check if the element is valid
        readRing(headerBuffer, newFirstPosition, 0, 4);
        int length = readInt(headerBuffer, 0);

        // first now carries the new head's real length, which later size and wrap calculations
        // read.
        first = new Element(newFirstPosition, length);
    }

    /** Clears this queue. */
    public void clear() throws IOException {
        if (raf == null) {
            throw new IllegalStateException("File not opened.");
        }
        writeHeader(fileLength, 0, 0, 0);
        elementCount = 0;
        last = first = Element.ZERO;
        modCount++;
    }

    public boolean isOpen() {
        return open;
    }

    public static class Element {
        /**
         * Position 0 lies inside the header, so ZERO stands for no element.
         */
        public static final Element ZERO = new Element(0, 0);
        /**
         * position is the file offset of the 4-byte length prefix; length counts the data only.
         */
        public final int position;
        public final int length;

        /** Constructs a new element.
         *
         * @param position element position
         * @param length length of data section only
         */
        public Element(int position, int length) {
            this.position = position;
            this.length = length;
        }

        public static int getPosition(Element element) {
            return element.position;
        }

        public static int getLength(Element element) {
            return element.length;
        }
    }
}
