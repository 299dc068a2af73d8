/*
 * Key function that returns null for every item it is given.
 */
package com.welvetec.android.ui

object PairedItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
