/*
 * Lists the states a command status can take: pending, accepted or failed.
 */
package com.welvetec.android.ui

enum class MobileCommandState {
    Pending,
    Accepted,
    Failed,
}
