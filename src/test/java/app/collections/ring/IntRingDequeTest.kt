/*
 * Checks that IntRingDeque returns values first-in first-out after its head has moved into the
 * middle of the array, across wrap-around and a doubling to 32 slots, and that removeFirst on an
 * empty deque throws NoSuchElementException.
 */
package app.collections.ring

import org.junit.Assert.*
import org.junit.Test

class IntRingDequeTest {
    @Test
    fun keepsFirstInFirstOutAcrossWrapAndGrowthAndRefusesEmpty() {
        val deque = IntRingDeque()
        repeat(10) { deque.addLast(it) }
        repeat(10) { assertEquals(it, deque.removeFirst()) }
        // The head now sits mid-array: 16 values wrap around its end, the 17th doubles it.
        repeat(20) { deque.addLast(100 + it) }
        assertEquals(32, deque.elements.size)
        assertEquals((100 until 120).toList(), List(20) { deque.removeFirst() })
        assertEquals(0, deque.size)
        try {
            deque.removeFirst()
            // This AssertionError is not a NoSuchElementException, so the catch below lets it
            // through and the test fails.
            throw AssertionError("empty deque gave a value")
        } catch (expected: NoSuchElementException) {
        }
    }
}
