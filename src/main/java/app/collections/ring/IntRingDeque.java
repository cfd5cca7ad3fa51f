/*
 * Keeps a growable FIFO queue of primitive ints in a circular array: addLast writes after tail,
 * removeFirst reads at head, and both wrap with mask.
 */
package app.collections.ring;

import java.util.NoSuchElementException;

public final class IntRingDeque {

    public int[] elements;

    public int head, tail;
    public int size;
    // Capacity is always a power of two, so indices wrap with this mask.
    public int mask;

    public IntRingDeque() {
        head = 0;
        // tail starts one slot before head, so the first addLast wraps it to index 0.
        tail = -1;
        size = 0;
        elements = new int[16];
        mask = elements.length - 1;
    }

    public final int removeFirst() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        
        final int[] array = elements;
        final int h = head;
        final int value = array[h];
        head = (h + 1) & mask;
        size--;
        
        return value;
    }

    public final void addLast(int value) {
        if (size == elements.length) {
            // Double the capacity and unwrap the contents to start at index 0.
            int newCapacity = elements.length + elements.length;
            // Doubling a length of 2^30 overflows int to a negative value, which is rejected here.
            if (newCapacity < 0) {
                throw new IllegalStateException();
            }
            int[] newArray = new int[newCapacity];
            int h = head;
            // Copy head to the end, then 0 to head; e.g. length 16, head 10: six values fill 0..5,
            // ten fill 6..15.
            int n = elements.length - h;
            System.arraycopy(elements, h, newArray, 0, n);
            System.arraycopy(elements, 0, newArray, n, h);
            head = 0;
            // Growth happens only when full, so the old values now fill 0..size-1.
            tail = size - 1;
            elements = newArray;
            mask = elements.length - 1;
        }
        tail = (tail + 1) & mask;
        elements[tail] = value;
        size++;
    }
}
