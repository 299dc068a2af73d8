package com.welvetec.android.ui

// Default per-item lambda: every item maps to null.
/**
 * Returns null for every value, so no item gets a key or content type.
 */
internal object NullItemKey : (Any?) -> Any? {
    /**
     * Returning null leaves the lazy list to fall back to its own default for that item.
     */
    override fun invoke(value: Any?): Any? = null
}
