/*
 * Defines the single immutable state the gateway screens render, plus the enums and small records
 * it uses. MobileGatewayViewModel replaces it through copy on every change, so every field has a
 * default and the whole snapshot is compared and recomposed as one value. Two helpers derive views
 * from it: the selected session by id, and the home screen's workspace groups. Groups whose path
 * is not among the gateway's workspaces sort last and are labelled by their path, or by the passed
 * unknown label when the path is empty.
 */
package com.welvetec.android.ui

import android.net.Uri
import com.welvetec.android.R
import com.welvetec.android.mobile.GatewayCapabilities
import com.welvetec.android.mobile.GatewayJob
import com.welvetec.android.mobile.GatewayMessage
import com.welvetec.android.mobile.GatewayQueueJob
import com.welvetec.android.mobile.GatewayQueuedMessage
import com.welvetec.android.mobile.GatewaySession
import com.welvetec.android.mobile.GatewayWorkspace
import com.welvetec.android.mobile.GatewayWorktreeFile
import com.welvetec.android.mobile.PatchProposal
import com.welvetec.android.mobile.PendingToolApproval

/**
 * isTransportConnected treats both AwaitingDesktop and Connected as an open socket;
 * MobileGatewayViewModel sets Connected only when a snapshot arrives.
 */
enum class ConnectionStatus { Idle, Pairing, Connecting, AwaitingDesktop, Reconnecting, Connected, Disconnected, Error }

enum class ApprovalMode {
    AskEveryTime,
    Smart,
    WorkspaceWritable,
    ;

    /**
     * Gives the label string resource for display; commands carry the enum name instead.
     */
    fun labelRes(): Int = when (this) {
        AskEveryTime -> R.string.approval_mode_ask_every_time
        Smart -> R.string.approval_mode_smart
        WorkspaceWritable -> R.string.approval_mode_workspace_writable
    }
}

enum class CapabilityPickerKind { Approval, Provider, Model, Skills, Experts, Plugins }

/**
 * Drives navigation; openScreen sets it and clears errorMessage at the same time.
 */
enum class Screen { Home, Scanner, WorkspacePicker, SessionDetail, Diagnostics }

/**
 * A null time means the desktop has not answered since this Mac was paired or paired again.
 */
data class RemoteMacSummary(val name: String, val lastDesktopResponseAtEpochMillis: Long?)

/**
 * key is the workspace path and is used for expansion and list keys; label is the workspace name
 * when the gateway knows the path.
 */
data class HomeWorkspaceSessionGroup(val key: String, val label: String, val sessions: List<GatewaySession>)

data class MobileGatewayUiState(
    val screen: Screen = Screen.Home,
    val status: ConnectionStatus = ConnectionStatus.Idle,
    val isPaired: Boolean = false,
    val manuallyDisconnected: Boolean = false,
    val macs: List<RemoteMacSummary> = emptyList(),
    val selectedMacName: String? = null,
    val desktopName: String = "",
    val errorMessage: String? = null,
    val isCheckingGateway: Boolean = false,
    val gatewayCheckResult: String? = null,
    val lastDesktopResponseAtEpochMillis: Long? = null,
    val workspaces: List<GatewayWorkspace> = emptyList(),
    val sessions: List<GatewaySession> = emptyList(),
    val messages: List<GatewayMessage> = emptyList(),
    val pendingTools: List<PendingToolApproval> = emptyList(),
    val patchProposals: List<PatchProposal> = emptyList(),
    val jobs: List<GatewayJob> = emptyList(),
    val queuedMessages: List<GatewayQueuedMessage> = emptyList(),
    val worktreeFiles: List<GatewayWorktreeFile> = emptyList(),
    val capabilities: GatewayCapabilities = GatewayCapabilities(),
    val agents: List<String> = emptyList(),
    val selectedAgent: String? = null,
    val worktreeQueue: List<GatewayQueueJob> = emptyList(),
    val queueJobDetail: String? = null,
    val openedFilePath: String? = null,
    val openedFileContent: String? = null,
    val selectedSessionId: String? = null,
    val messageText: String = "",
    val attachments: List<Uri> = emptyList(),
    val approvalMode: ApprovalMode = ApprovalMode.AskEveryTime,
    val selectedProviderId: String = "",
    val selectedModelId: String = "",
    val selectedSkillIds: Set<String> = emptySet(),
    val selectedExpertIds: Set<String> = emptySet(),
    val selectedPluginIds: Set<String> = emptySet(),
    val toolAnswers: Map<String, String> = emptyMap(),
    val toolConfirmations: Map<String, String> = emptyMap(),
    val commands: List<MobileCommandStatus> = emptyList(),
) {
    /** The WebSocket is open, whether or not the desktop has answered yet. */
    fun isTransportConnected(): Boolean =
        status == ConnectionStatus.AwaitingDesktop || status == ConnectionStatus.Connected

    // Null when nothing is selected, or when the selected id is no longer in the latest session
    // list.
    val selectedSession: GatewaySession?
        get() = sessions.firstOrNull { it.id == selectedSessionId }

    /** The home list: sessions by workspace, in the gateway's workspace order, active ones first. */
    fun workspaceGroups(unknownLabel: String): List<HomeWorkspaceSessionGroup> =
        sessions.groupBy { it.workspacePath }.map { (path, list) ->
            HomeWorkspaceSessionGroup(path, workspaces.firstOrNull { it.path == path }?.name ?: path.ifEmpty { unknownLabel }, list.sortedWith(SessionActiveComparator()))
        }.sortedBy { group -> workspaces.indexOfFirst { it.path == group.key }.let { if (it < 0) Int.MAX_VALUE else it } }
}
