/*
 * Key function that returns null for every item.
 */
package com.welvetec.android.ui

internal object DefaultItemKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
