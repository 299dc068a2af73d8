package com.welvetec.android.ui

// Default per-item lambda: every item maps to null.
private object NullItemKey : (Any?) -> Any? {
    /**
     * Returning null leaves the lazy list to fall back to its own default for that item.
     */
    override fun invoke(item: Any?): Any? = null
}
