/*
 * Manages a growable slot array under the object's own lock. Allocation starts the array with two
 * places, reuses the first null place and doubles the array when it is full. Freeing finds the
 * slot by identity and only clears its place, so the array never shrinks and the other slots keep
 * their indexes.
 */
package sharing

/**
 * Keeps one slot per attached collector. A collector takes a slot with [allocateSlot] when it
 * starts and gives it back with [freeSlot]; a free place in [slots] holds null.
 */
internal abstract class AbstractSharedFlow<S : Any> {
    protected var slots: Array<S?>? = null
        private set

    protected abstract fun createSlot(): S
    protected abstract fun createSlotArray(size: Int): Array<S?>

    protected fun allocateSlot(): S = synchronized(this) {
        val slot = createSlot()
        val curSlots = slots
        if (curSlots == null) {
            slots = createSlotArray(2).also { it[0] = slot }
            return slot
        }
        val index = curSlots.indexOfFirst { it == null }
        if (index >= 0) {
            curSlots[index] = slot
        } else {
            // Full: double the array, the new slot takes the first new place.
            slots = curSlots.copyOf(2 * curSlots.size).also { it[curSlots.size] = slot }
        }
        slot
    }

    protected fun freeSlot(slot: S): Unit = synchronized(this) {
        val curSlots = slots ?: return
        // Matches by identity, so an equal but different slot is left in place, and freeing a slot
        // that isn't there does nothing.
        val index = curSlots.indexOfFirst { it === slot }
        if (index >= 0) curSlots[index] = null
    }
}
