/*
 * unbox compares by identity and casts without a check, so a wrong T shows up as a
 * ClassCastException only where the result is used.
 */
package sharing

/**
 * Stands in for a null value where null itself can't be stored (null there means "no value yet").
 */
internal object NULL {
    /**
     * Turns this marker back into null; any other value is returned as it is.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> unbox(value: Any?): T = if (value === this) null as T else value as T

    override fun toString() = "NULL"
}
