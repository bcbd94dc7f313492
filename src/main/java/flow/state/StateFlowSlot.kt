/*
 * Hands one collector its wake-ups through a single atomic cell that holds NONE, PENDING or the
 * collector's parked continuation. Writers call makePending. The collector calls takePending to
 * consume a mark and awaitPending to park when nothing is new. A wake-up resets the cell to NONE
 * rather than to PENDING, so the woken collector goes on with no mark left to take.
 */
package flow.state

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

private object NONE
private object PENDING

/**
 * One collector's slot: NONE when nothing new has arrived, PENDING when a new state waits to be
 * taken, or the collector's continuation while it waits in [awaitPending].
 */
internal class StateFlowSlot {
    private val state = AtomicReference<Any>(NONE)

    /**
     * Marks a new state; wakes the collector if it is waiting.
     */
    fun makePending() {
        // Retries when a compareAndSet loses a race, because the cell may change between get and
        // the swap.
        while (true) {
            val cur = state.get()
            when {
                cur === PENDING -> return
                cur === NONE -> if (state.compareAndSet(cur, PENDING)) return
                // A waiting collector: clear its continuation and resume it.
                else -> if (state.compareAndSet(cur, NONE)) {
                    @Suppress("UNCHECKED_CAST")
                    (cur as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    /**
     * Answers whether a new state was pending, and clears the mark.
     */
    fun takePending(): Boolean = state.getAndSet(NONE) === PENDING

    /**
     * Suspends until [makePending] is called; returns at once if a state is already pending.
     */
    suspend fun awaitPending(): Unit = suspendCancellableCoroutine { cont ->
        if (!state.compareAndSet(NONE, cont)) {
            // Only PENDING can be here: take it and go on.
            state.set(NONE)
            cont.resume(Unit)
        }
    }
}
