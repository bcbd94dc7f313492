package flow.state

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import sharing.AbstractSharedFlow
import sharing.NULL

/**
 * Implementation of [MutableStateFlow] interface. It keeps a collection
 * of slots used to track the collectors that are currently attached to this shared flow.
 */
private class StateFlowImpl(initialState: Any?) : AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<Any?>, Flow<Any?> {

    private companion object {
        val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl, Any?> = AtomicReferenceFieldUpdater.newUpdater(
            StateFlowImpl::class.java,
            Any::class.java, "_state"
        )
    }

    /**
     * Even when idle and odd while an updater is notifying slots. A concurrent updater adds 2, so
     * the value stays odd and the running updater sees that it changed.
     */
    private var sequence = 0

    @Volatile
    private var _state = initialState
    override var value: Any?
        get() = NULL.unbox(stateUpdater.get(this))
        set(value) { updateState(null, value ?: NULL) }

    @Suppress("UNCHECKED_CAST")
    private fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val oldState = stateUpdater.get(this)
            // A null expectedState means an unconditional set; otherwise the update happens only
            // when the current state equals it.
            if (expectedState != null && oldState != expectedState)
                return false // CAS support
            // Setting an equal value notifies no collector.
            if (oldState == newState) { return true }
            stateUpdater.set(this, newState)
            curSequence = sequence
            // Another thread is notifying. Bumping by 2 makes it loop once more and deliver this
            // state, so this call returns without notifying.
            if (curSequence and 1 != 0) { // update is in progress
                sequence = curSequence + 2
                return true
            }
            curSequence++
            sequence = curSequence
            curSlots = slots
        }
        while (true) {
            curSlots?.forEach { it?.makePending() }
            synchronized(this) {
                val newSequence = sequence
                // An unchanged sequence means no update arrived during notification. For example,
                // 1 still 1 ends as 2, while 1 changed to 3 notifies again and ends as 4.
                if (newSequence == curSequence) {
                    sequence = curSequence + 1
                    return true
                }
                curSequence = newSequence
                curSlots = slots
            }
        }
    }

    override fun createSlot() = StateFlowSlot()
    override fun createSlotArray(size: Int) = arrayOfNulls<StateFlowSlot>(size)

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        val slot = allocateSlot()
        try {
            val job = coroutineContext[Job]
            // Stored states are never null, so null here forces the first emission.
            var oldState: Any? = null // previously emitted T!!
            // The loop is arranged so that it starts delivering current value without waiting first
            while (true) {
                // Here the coroutine could have waited for a while to be dispatched,
                // so we use the most recent state here to ensure the best possible conflation of stale values
                val newState = stateUpdater.get(this)
                job?.ensureActive()
                // emit only when the state differs from the last emitted one
                if (oldState == null || oldState != newState) {
                    collector.emit(NULL.unbox(newState))
                    oldState = newState
                }
                // Checking pending first avoids suspending when an update already arrived.
                if (!slot.takePending())
                    slot.awaitPending() // await next value
            }
        } finally {
            // Releases the slot on cancellation or failure too.
            freeSlot(slot)
        }
    }

    /**
     * Setting value never fails, so this always returns true.
     */
    override fun tryEmit(value: Any?): Boolean {
        this.value = value
        return true
    }

    override suspend fun emit(value: Any?) {
        this.value = value
    }
}
