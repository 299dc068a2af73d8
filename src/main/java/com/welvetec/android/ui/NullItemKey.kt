package com.welvetec.android.ui

/**
 * Returns null for every value, so no item gets a key or content type.
 */
internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
