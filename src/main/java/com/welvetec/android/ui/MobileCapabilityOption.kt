/*
 * Holds one capability entry: id, title, optional subtitle and an active flag, off by default.
 */
package com.welvetec.android.ui

data class MobileCapabilityOption(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val isActive: Boolean = false,
)
