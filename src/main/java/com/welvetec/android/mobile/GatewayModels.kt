package com.welvetec.android.mobile

import org.json.JSONArray
import org.json.JSONObject

/** What the desktop gateway reports, read from its JSON messages. */
data class GatewayWorkspace(val path: String, val name: String)

data class GatewaySession(
    val id: String,
    val title: String,
    val workspacePath: String,
    val isActive: Boolean,
    val isResponding: Boolean,
)

data class GatewayMessage(val id: String, val sessionId: String, val role: String, val text: String)

data class PendingToolApproval(
    val id: String,
    val sessionId: String,
    val name: String,
    val summary: String,
    val needsAnswer: Boolean,
    val needsConfirmation: Boolean,
)

data class PatchProposal(val id: String, val sessionId: String, val title: String, val diff: String)

data class GatewayJob(
    val handle: String,
    val sessionId: String,
    val command: String,
    val isAlive: Boolean,
    val exitCode: Int?,
)

data class GatewayQueuedMessage(val id: String, val sessionId: String, val text: String)

data class GatewayWorktreeFile(
    val path: String,
    val sessionId: String,
    val added: Int,
    val deleted: Int,
)

data class GatewayQueueJob(val id: String, val title: String, val status: String)

data class GatewayCapabilities(
    val providers: List<GatewayCapability> = emptyList(),
    val models: List<GatewayCapability> = emptyList(),
    val skills: List<GatewayCapability> = emptyList(),
    val experts: List<GatewayCapability> = emptyList(),
    val plugins: List<GatewayCapability> = emptyList(),
)

data class GatewayCapability(val id: String, val title: String, val subtitle: String?, val isActive: Boolean)

/** The gateway's whole state, sent when the link opens and after each change. */
data class GatewaySnapshot(
    val desktopName: String,
    val workspaces: List<GatewayWorkspace>,
    val sessions: List<GatewaySession>,
    val messages: List<GatewayMessage>,
    val tools: List<PendingToolApproval>,
    val patches: List<PatchProposal>,
    val jobs: List<GatewayJob>,
    val queue: List<GatewayQueuedMessage>,
    val worktree: List<GatewayWorktreeFile>,
    val agents: List<String>,
    val capabilities: GatewayCapabilities,
)

internal fun <T> JSONArray?.mapObjects(read: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { read(getJSONObject(it)) }

private fun JSONObject.text(name: String) = optString(name, "")

private fun JSONObject.capabilities(name: String) =
    optJSONArray(name).mapObjects { GatewayCapability(it.text("id"), it.text("title"), it.optString("subtitle").ifEmpty { null }, it.optBoolean("isActive")) }

internal fun JSONObject.toSnapshot(): GatewaySnapshot {
    val caps = optJSONObject("capabilities") ?: JSONObject()
    return GatewaySnapshot(
        desktopName = text("desktopName"),
        workspaces = optJSONArray("workspaces").mapObjects { GatewayWorkspace(it.text("path"), it.text("name")) },
        sessions = optJSONArray("sessions").mapObjects {
            GatewaySession(it.text("id"), it.text("title"), it.text("workspacePath"), it.optBoolean("isActive"), it.optBoolean("isResponding"))
        },
        messages = optJSONArray("messages").mapObjects { GatewayMessage(it.text("id"), it.text("sessionId"), it.text("role"), it.text("text")) },
        tools = optJSONArray("tools").mapObjects {
            PendingToolApproval(it.text("id"), it.text("sessionId"), it.text("name"), it.text("summary"), it.optBoolean("needsAnswer"), it.optBoolean("needsConfirmation"))
        },
        patches = optJSONArray("patches").mapObjects { PatchProposal(it.text("id"), it.text("sessionId"), it.text("title"), it.text("diff")) },
        jobs = optJSONArray("jobs").mapObjects {
            GatewayJob(it.text("handle"), it.text("sessionId"), it.text("command"), it.optBoolean("isAlive"), if (it.has("exitCode")) it.getInt("exitCode") else null)
        },
        queue = optJSONArray("queue").mapObjects { GatewayQueuedMessage(it.text("id"), it.text("sessionId"), it.text("text")) },
        worktree = optJSONArray("worktree").mapObjects { GatewayWorktreeFile(it.text("path"), it.text("sessionId"), it.optInt("added"), it.optInt("deleted")) },
        agents = optJSONArray("agents").let { a -> if (a == null) emptyList() else (0 until a.length()).map { a.getString(it) } },
        capabilities = GatewayCapabilities(
            caps.capabilities("providers"), caps.capabilities("models"), caps.capabilities("skills"),
            caps.capabilities("experts"), caps.capabilities("plugins"),
        ),
    )
}
