/*
 * Records one command's id, type and state, with the detail text empty by default.
 */
package com.welvetec.android.ui

data class MobileCommandStatus(
    val id: String,
    val type: String,
    val state: MobileCommandState,
    val detail: String = "",
)
