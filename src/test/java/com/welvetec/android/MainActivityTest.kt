package com.welvetec.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheUnpairedHomeWithItsScanButton() {
        compose.onNodeWithText("Not paired").assertExists()
        compose.onNodeWithText("Scan to pair").assertExists()
    }
}
