/*
 * Checks, without any UI, the pure rules that the MainActivity tests rely on: how
 * `ReconnectPolicy` retries and detects auth failure, when `MobileGatewayConnectionPolicy`
 * resumes, how `PairingPayload` is parsed and expires, how markdown is split into blocks, how
 * sessions and jobs are ordered, what the picker row actions do, and how gateway events are
 * parsed. Each test calls the rule directly and compares exact values.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayEvent
import com.welvetec.android.mobile.GatewayJob
import com.welvetec.android.mobile.GatewaySession
import com.welvetec.android.mobile.PairingPayload
import com.welvetec.android.mobile.ReconnectPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules that the jobs rest on: reconnecting, resuming, the pairing code, markdown, ordering, the picker. */
class RulesTest {
    @Test
    fun reconnectPolicyRejectsRefusedTokensAndBacksOffToABound() {
        // A 401 code alone, or a 403 in the message alone, counts as rejected; a 500 does not, and
        // neither does a missing code with no message.
        assertTrue(ReconnectPolicy.isAuthenticationRejected(401, null))
        assertTrue(ReconnectPolicy.isAuthenticationRejected(null, "HTTP 403 Unauthorized"))
        assertFalse(ReconnectPolicy.isAuthenticationRejected(500, "Internal Server Error"))
        assertFalse(ReconnectPolicy.isAuthenticationRejected(null, null))
        // Attempts 0, 1 and 2 double from 500 ms; attempt 30 is held at 8,000 ms.
        assertEquals(listOf(500L, 1_000L, 2_000L, 8_000L), listOf(0, 1, 2, 30).map(ReconnectPolicy::delayMillis))
        // Retrying is allowed below MAX_ATTEMPTS and stops once that count is reached.
        assertTrue(ReconnectPolicy.shouldRetry(ReconnectPolicy.MAX_ATTEMPTS - 1))
        assertFalse(ReconnectPolicy.shouldRetry(ReconnectPolicy.MAX_ATTEMPTS))
    }

    @Test
    fun autoResumeOnlyWhenPairedNotManuallyDisconnectedAndAtRest() {
        // When paired and not manually disconnected, only the resting statuses resume, listed in
        // enum order.
        val resting = ConnectionStatus.entries.filter { MobileGatewayConnectionPolicy.shouldAutoResume(true, it, false) }
        assertEquals(listOf(ConnectionStatus.Idle, ConnectionStatus.Disconnected, ConnectionStatus.Error), resting)
        // An unpaired app never resumes, and a manual disconnect blocks resuming even from Error.
        assertFalse(MobileGatewayConnectionPolicy.shouldAutoResume(false, ConnectionStatus.Idle, false))
        assertFalse(MobileGatewayConnectionPolicy.shouldAutoResume(true, ConnectionStatus.Error, true))
    }

    @Test
    fun pairingCodeErrors() {
        // Returns the thrown exception's simple class name, or null when parsing succeeds.
        fun fails(text: String, now: Long = 0) = try {
            PairingPayload.parse(text, now)
            null
        } catch (e: Exception) {
            e.javaClass.simpleName
        }
        assertEquals("Invalid", fails("{not json"))
        // An http URL is rejected, and so is a missing token.
        assertEquals("Invalid", fails("""{"url":"http://h/g","token":"t","expiresAt":9}"""))
        assertEquals("Invalid", fails("""{"url":"ws://h/g","expiresAt":9}"""))
        assertEquals("Expired", fails("""{"url":"ws://h/g","token":"t","expiresAt":9}""", now = 10))
        // Equal times still parse, so a code expires only once now passes expiresAt. The fourth
        // field repeats the URL here.
        assertEquals(PairingPayload("ws://h/g", "t", 9, "ws://h/g"), PairingPayload.parse("""{"url":"ws://h/g","token":"t","expiresAt":9}""", 9))
    }

    @Test
    fun markdownBlockKinds() {
        // Plain lines join with a space, both - and * start bullets, quote lines keep their line
        // breaks, the table's alignment row is dropped, and a fence left open at the end still
        // yields a code block.
        val text = "# Title\nfirst line\nsecond line\n\n- one\n* two\n> quoted\n> more\n```kotlin\nval x = 1\n```\n" +
            "![cat](http://x/cat.png)\n| a | b |\n|---|:-:|\n| 1 | 2 |\n\n```\nopen"
        assertEquals(
            listOf(
                MdBlock.Heading(1, "Title"), MdBlock.Paragraph("first line second line"), MdBlock.BulletList(listOf("one", "two")),
                MdBlock.Quote("quoted\nmore"), MdBlock.CodeBlock("kotlin", "val x = 1"), MdBlock.Image("cat", "http://x/cat.png"),
                MdBlock.Table(listOf("a", "b"), listOf(listOf("1", "2"))), MdBlock.CodeBlock(null, "open"),
            ),
            parseMarkdown(text),
        )
    }

    @Test
    fun sessionsGroupByWorkspaceInItsOrderActiveFirst() {
        fun session(id: String, path: String, active: Boolean) = GatewaySession(id, id, path, active, false)
        val state = MobileGatewayUiState(
            workspaces = listOf(com.welvetec.android.mobile.GatewayWorkspace("/b", "b"), com.welvetec.android.mobile.GatewayWorkspace("/a", "a")),
            sessions = listOf(session("1", "/a", false), session("2", "", true), session("3", "/b", false), session("4", "/b", true)),
        )
        // Sessions whose path matches no workspace, here the empty path, go under the fallback
        // label, which comes last.
        val groups = state.workspaceGroups("none")
        // Groups follow the workspace list's order, b before a, not alphabetical order.
        assertEquals(listOf("b", "a", "none"), groups.map { it.label })
        // Within a group the active session comes first: 4 before 3.
        assertEquals(listOf("4", "3"), groups[0].sessions.map { it.id })
    }

    @Test
    fun jobsAliveFirstThenByHandle() {
        fun job(handle: String, alive: Boolean) = GatewayJob(handle, "s", handle, alive, null)
        val jobs = listOf(job("b", false), job("c", true), job("a", false), job("b", true))
        // Alive jobs come first, then handles in ascending order: the alive b and c, then the
        // ended a and b.
        assertEquals(listOf("b" to true, "c" to true, "a" to false, "b" to false), jobs.sortedWith(JobHandleTieBreaker(JobAliveComparator())).map { it.handle to it.isAlive })
    }

    @Test
    fun pickerSingleChoicesCloseAndMultiChoicesToggleInPlace() {
        val calls = mutableListOf<String>()
        // Builds the row action for one kind and option and runs it at once, logging every
        // callback in `calls`.
        fun click(kind: CapabilityPickerKind, id: String) = CapabilityOptionAction(
            kind, { calls += "mode:$it" }, { calls += "dismiss" }, { calls += "provider:$it" }, MobileCapabilityOption(id, id),
            { calls += "model:$it" }, { calls += "skill:$it" }, { calls += "expert:$it" }, { calls += "plugin:$it" },
        )()
        click(CapabilityPickerKind.Approval, "Smart")
        click(CapabilityPickerKind.Approval, "Unknown")
        click(CapabilityPickerKind.Model, "m")
        click(CapabilityPickerKind.Plugins, "p")
        // Smart sets the mode and closes; the unknown mode only closes; a model selects and
        // closes; a plugin toggles without closing.
        assertEquals(listOf("mode:Smart", "dismiss", "dismiss", "model:m", "dismiss", "plugin:p"), calls)
    }

    @Test
    fun unknownGatewayMessagesAreIgnored() {
        // An unknown event type parses to null instead of throwing.
        assertNull(GatewayEvent.parse("""{"type":"later"}"""))
        assertEquals(GatewayEvent.Ack("m1", false, "no such job"), GatewayEvent.parse("""{"type":"ack","id":"m1","ok":false,"detail":"no such job"}"""))
    }
}
