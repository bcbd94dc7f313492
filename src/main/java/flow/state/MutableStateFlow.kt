/*
 * Declares a flow that holds one current value and lets it be written in three ways: by assigning
 * value, by tryEmit without suspending, or by the suspending emit.
 */
package flow.state

import kotlinx.coroutines.flow.Flow

/**
 * A [Flow] that holds one current [value]; collectors receive it and every later change.
 */
interface MutableStateFlow<T> : Flow<T> {
    var value: T

    /**
     * Sets [value] without suspending; answers whether it was set.
     */
    fun tryEmit(value: T): Boolean

    suspend fun emit(value: T)
}
