/*
 * Drives MainActivity through Compose test actions against a `StandInGateway`, then checks the
 * screen, the view model's state and the messages the gateway received. Every test gets its own
 * gateway started from the seed JSON, and it reaches the activity's own `MobileGatewayViewModel`
 * through the activity's ViewModelProvider. The `pair`, `connect` and `openSession` helpers build
 * on one another, each adding one step. `waitFor` advances the Robolectric main looper while it
 * polls, which lets delayed work such as retries run. The teardown disconnects the view model and
 * clears the saved pairing, so the next test starts unpaired.
 */
package com.welvetec.android

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welvetec.android.ui.ConnectionStatus
import com.welvetec.android.ui.MobileGatewayViewModel
import com.welvetec.gateway.StandInGateway
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each job run from MainActivity, as a user would, against the stand-in gateway. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1400dp")
class MainActivityTest {
    /**
     * A new MainActivity is launched for each test.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Read from test resources; the `!!` fails the test at once when the file is missing.
     */
    private val seed = javaClass.getResource("/gateway-seed.json")!!.readText()
    /**
     * JUnit makes a fresh instance for each test method, so each test starts its own gateway from
     * the same seed.
     */
    private val gateway = StandInGateway(seed).start()
    /**
     * A getter, so each use asks the provider and gets the same view model the activity draws
     * from.
     */
    private val viewModel get() = ViewModelProvider(compose.activity)[MobileGatewayViewModel::class.java]

    @After
    fun close() {
        // The view model factory keeps the first test's application, so its pairing outlives the test.
        viewModel.disconnect()
        gateway.close()
        // commit writes at once, so the next test's view model finds no saved pairing.
        viewModel.getApplication<Application>().getSharedPreferences("gateway", 0).edit().clear().commit()
    }

    /**
     * Polls for up to 10,000 ms. Each poll first advances the paused main looper by 100 ms, so
     * posted and delayed work can reach the condition.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /**
     * Returns a boolean instead of asserting, so it can serve both as a wait condition and as its
     * negation.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(text: String) = waitFor { shows(text) }

    /**
     * Scrolls only the first scrollable node, which is enough when the target lies in that
     * container.
     */
    private fun scrollTo(text: String) = compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text))

    /**
     * Always clicks the first match; tests that need another match pick the index themselves.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text)[0].performClick()

    /**
     * Enters the code through the text field instead of the camera. `onNode` needs exactly one
     * editable field to be on screen.
     */
    private fun pair(payload: String = gateway.pairingPayload()) {
        compose.onNodeWithContentDescription("Scan QR code").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(payload)
        click("Pair")
    }

    private fun connect(payload: String = gateway.pairingPayload()) {
        pair(payload)
        // Pairing only starts the link, so connecting waits for the view model to report
        // Connected.
        waitFor { viewModel.state.value.status == ConnectionStatus.Connected }
    }

    private fun openSession(title: String) {
        connect()
        click(title)
        // The Conversation tab label shows that the session detail screen is open.
        waitForText("Conversation")
    }

    @Test
    fun startsOnTheUnpairedHomeWithItsScanButton() {
        compose.onNodeWithText("Not paired").assertExists()
        compose.onNodeWithText("Scan to pair").assertExists()
    }

    @Test
    fun badAndExpiredPairingCodesShowTheErrorCard() {
        pair("not a code")
        waitForText("This is not a pairing code")
        // Expiry at 1,000 epoch millis is long past, so this code is parsed but rejected as
        // expired.
        pair(gateway.pairingPayload(expiresAtEpochMillis = 1_000))
        waitForText("This pairing code has expired")
        compose.onNodeWithText("Not paired").assertExists()
    }

    @Test
    fun aGoodCodeConnectsAndIsKeptSoTheNextStartResumes() {
        connect()
        compose.onNodeWithText("Paired to Studio Mac").assertExists()
        // A second view model on the same application reads the saved pairing and connects by
        // itself. It is disconnected so its link does not outlive the test.
        val next = MobileGatewayViewModel(viewModel.getApplication())
        waitFor { next.state.value.status == ConnectionStatus.Connected }
        next.disconnect()
    }

    @Test
    fun theConnectButtonFollowsTheTransportAndAManualDisconnectStopsResuming() {
        connect()
        click("Disconnect")
        waitForText("Connect")
        assertEquals(ConnectionStatus.Disconnected, viewModel.state.value.status)
        // After a manual disconnect, a fresh view model stays Idle instead of resuming.
        assertEquals(ConnectionStatus.Idle, MobileGatewayViewModel(viewModel.getApplication()).state.value.status)
        click("Connect")
        waitForText("Disconnect")
    }

    @Test
    fun aDroppedLinkIsRetriedUntilItConnectsAgain() {
        connect()
        gateway.dropConnections()
        waitFor { viewModel.state.value.status == ConnectionStatus.Reconnecting }
        waitFor { viewModel.state.value.status == ConnectionStatus.Connected }
    }

    @Test
    fun retriesEndWhenTheGatewayStaysAway() {
        connect()
        // Closing the gateway under a live link makes every retry fail until the view model gives
        // up with Error.
        gateway.close()
        waitForText("Could not reach the desktop")
        assertEquals(ConnectionStatus.Error, viewModel.state.value.status)
    }

    @Test
    fun aRejectedTokenAsksForANewPairing() {
        // Swapping the token makes the gateway refuse the link. An empty received list shows that
        // no message was processed.
        pair(gateway.pairingPayload().replace(gateway.token, "wrong"))
        waitForText("The desktop refused this phone")
        compose.onNodeWithText("Not paired").assertExists()
        assertEquals(0, gateway.received.size)
    }

    @Test
    fun homeGroupsSessionsByWorkspaceActiveFirstThreeShown() {
        connect()
        // The workspace header carries its session count: four sessions, of which three show until
        // "Show 1 more".
        compose.onNodeWithText("app (4)").assertExists()
        val titles = listOf("Add dark mode", "Fix login crash", "Bump dependencies", "Profile start-up")
        // The first three titles must appear top to bottom in this order, so their tops are
        // already sorted.
        val tops = titles.take(3).map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        compose.onNodeWithText("Profile start-up").assertDoesNotExist()
        click("Show 1 more")
        waitForText("Profile start-up")
        compose.onNodeWithText("Tool: shell").assertExists()
        click("Approve")
        // Approving from Home has to reach the gateway as a tool_decision for tool t1.
        waitFor { gateway.received.any { it.getString("type") == "tool_decision" && it.getString("toolId") == "t1" } }
        scrollTo("Write release notes")
        click("Write release notes")
        waitForText("Conversation")
    }

    @Test
    fun theWorkspacePickerOpensANewSessionThere() {
        connect()
        click("New session")
        click("docs")
        waitFor { viewModel.state.value.selectedSession?.workspacePath == "/Users/dev/docs" }
        compose.onNodeWithText("Conversation").assertExists()
    }

    @Test
    fun sessionDetailRendersMarkdownAndEachTabsEmptyState() {
        openSession("Add dark mode")
        waitForText("Plan")
        compose.onNodeWithText("• add colours").assertExists()
        compose.onNodeWithText("val dark = true").assertExists()
        // The waiting count belongs to the Actions tab, so it must not appear while Conversation
        // is open.
        compose.onNodeWithText("4 waiting for you", substring = true).assertDoesNotExist()
        click("Actions")
        compose.onNodeWithText("4 waiting for you").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        click("Fix login crash")
        waitForText("No messages yet")
        click("Actions")
        compose.onNodeWithText("Nothing waits for you").assertExists()
        click("Changes")
        compose.onNodeWithText("No changed files").assertExists()
    }

    @Test
    fun theComposerSendsStopsAndQueuesWhileTheDesktopResponds() {
        // A 60,000 ms reply delay keeps the session responding while the queue steps run.
        gateway.replyDelayMillis = 60_000
        openSession("Add dark mode")
        compose.onNode(hasSetTextAction()).performTextInput("first")
        compose.onNodeWithContentDescription("Send").performClick()
        waitFor { viewModel.state.value.selectedSession?.isResponding == true }
        compose.onNode(hasSetTextAction()).performTextInput("second")
        // While responding, the composer offers Queue; the queued row then shows Send now.
        click("Queue")
        waitForText("Send now")
        compose.onNode(hasSetTextAction()).performTextInput("third")
        click("Queue")
        waitFor { viewModel.state.value.queuedMessages.size == 2 }
        click("Remove")
        waitFor { viewModel.state.value.queuedMessages.size == 1 }
        click("Clear queue")
        waitFor { viewModel.state.value.queuedMessages.isEmpty() }
        compose.onNodeWithContentDescription("Stop").performClick()
        waitForText("Turn stopped")
        val uri = android.net.Uri.parse("content://images/cat.png")
        // Added straight through the view model, bypassing the system content picker.
        viewModel.addAttachment(uri)
        waitForText("cat.png")
        compose.onNodeWithContentDescription("Remove attachment").performClick()
        waitFor { !shows("cat.png") }
    }

    @Test
    fun capabilityPickersChooseWhatGoesWithTheNextMessage() {
        openSession("Add dark mode")
        compose.onNodeWithContentDescription("Model").performClick()
        click("GPT-5 mini")
        // A single choice closes the sheet, so the option text vanishes.
        waitFor { !shows("GPT-5 mini") }
        // Each picker is emptied, then reopened from the empty selection.
        listOf(listOf("Skills", "Code review", "Release check"), listOf("Experts", "Android", "Security"), listOf("Plugins", "Git", "Browser")).forEach { (picker, on, off) ->
            for (row in listOf(on, off)) {
                compose.onNodeWithContentDescription(picker).performClick()
                click(row)
                click("Done")
            }
        }
        // The approval chip is found by the label of the current mode.
        compose.onNodeWithContentDescription("Ask every time").performClick()
        click("Smart")
        compose.onNode(hasSetTextAction()).performTextInput("go")
        compose.onNodeWithContentDescription("Send").performClick()
        waitFor { gateway.received.any { it.getString("type") == "send_message" } }
        val sent = gateway.received.first { it.getString("type") == "send_message" }
        assertEquals("gpt-5-mini", sent.getString("modelId"))
        assertEquals("Smart", sent.getString("approvalMode"))
        // Joins the three JSON arrays with spaces, so a single assert checks skills, experts and
        // plugins together.
        assertEquals("[\"release-check\"] [\"security\"] [\"browser\"]", listOf("skills", "experts", "plugins").joinToString(" ") { sent.getJSONArray(it).toString() })
        waitForText("with: go (gpt-5-mini)")
    }

    @Test
    fun approvalsNeedTheirAnswerThenReachTheGateway() {
        openSession("Add dark mode")
        click("Actions")
        // The second Approve node is used; without a typed answer the app refuses and shows a
        // hint.
        compose.onAllNodesWithText("Approve")[1].performClick()
        waitForText("Type an answer before approving")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("teal")
        compose.onAllNodesWithText("Approve")[1].performClick()
        // Once an answer is typed, approving removes tool t2 from the pending list.
        waitFor { viewModel.state.value.pendingTools.none { it.id == "t2" } }
        compose.onAllNodesWithText("Approve")[1].performClick()
        waitForText("Type the confirmation before approving")
        // Clicks the last Reject node, and the patch proposal list then empties.
        compose.onAllNodesWithText("Reject").let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        waitFor { viewModel.state.value.patchProposals.isEmpty() }
    }

    @Test
    fun jobsAreAliveFirstThenByHandleAndOneCanBeKilled() {
        openSession("Add dark mode")
        click("Actions")
        val tops = listOf("gradle --continuous", "npm run watch", "make lint").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        // Alive jobs come before ended ones, so these three rows are laid out in this order.
        assertEquals(tops.sorted(), tops)
        // The first Kill button ends j2; the next first Kill button then ends j3.
        click("Kill")
        waitForText("j2 exited with 137")
        click("Kill")
        waitForText("j3 exited with 137")
    }

    @Test
    fun theQueueCardAsksTheGatewayForAnAgentsQueueAndAJobsDetail() {
        openSession("Add dark mode")
        click("Actions")
        scrollTo("claude")
        click("claude")
        click("Show worktree queue")
        waitForText("Review patch · running")
        click("Review patch · running")
        waitForText("Reviewing p1")
    }

    @Test
    fun theWorktreeListsChangedFilesAndReadsOne() {
        openSession("Add dark mode")
        click("Changes")
        compose.onNodeWithText("2 changed files").assertExists()
        click("Read")
        waitForText("object Theme { val dark = true }")
    }

    @Test
    fun diagnosticsShowTheDesktopAndCheckTheGatewayNow() {
        connect()
        compose.onNodeWithContentDescription("Connection diagnostics").performClick()
        waitForText("Last message")
        click("Check now")
        waitForText("Gateway: Studio Mac healthy")
        click("Switch Mac")
        compose.onNodeWithText("Paired Macs").assertExists()
        // The back arrow returns from diagnostics to the session list.
        click("‹")
        waitForText("Sessions")
    }

    @Test
    fun remoteMacsListThePairedOnesAndChoosingOneConnectsToIt() {
        connect()
        // A second gateway with another Mac name, so two Macs are paired in turn.
        val other = StandInGateway(seed.replace("Studio Mac", "Laptop")).start()
        connect(other.pairingPayload())
        scrollTo("Paired Macs")
        compose.onNodeWithText("Last response", substring = true).assertExists()
        compose.onNodeWithText("Responded", substring = true).assertExists()
        click("Studio Mac")
        waitFor { viewModel.state.value.selectedMacName == "Studio Mac" && viewModel.state.value.status == ConnectionStatus.Connected }
        // Macs stay in pairing order: the first paired Mac comes first, and selecting it does not
        // reorder the list.
        assertEquals(listOf("Studio Mac", "Laptop"), viewModel.state.value.macs.map { it.name })
    }

    @Test
    fun aSentCommandIsPendingUntilTheGatewayAcksIt() {
        connect()
        val model = viewModel
        model.killJob(model.state.value.jobs.first { it.handle == "j1" })
        model.killJob(model.state.value.jobs.first { it.handle == "j2" })
        // Each command is recorded as Pending at once, before any reply.
        assertEquals(listOf("Pending", "Pending"), model.state.value.commands.map { it.state.name })
        // The acks settle the commands in send order: j1 is accepted and j2 fails.
        waitFor { model.state.value.commands.map { it.state.name } == listOf("Accepted", "Failed") }
        scrollTo("Recent commands")
        compose.onNodeWithText("kill_job: Failed job has ended").assertExists()
    }
}
