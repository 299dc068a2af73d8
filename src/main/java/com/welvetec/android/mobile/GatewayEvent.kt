package com.welvetec.android.mobile

import org.json.JSONObject

/** What the gateway link reports: the transport's own changes, then the gateway's messages. */
sealed class GatewayEvent {
    data object Connected : GatewayEvent()
    data class ConnectionFailed(val httpCode: Int?, val message: String) : GatewayEvent()
    data class ConnectionClosed(val reason: String) : GatewayEvent()
    data class Snapshot(val snapshot: GatewaySnapshot) : GatewayEvent()
    data class Ack(val id: String, val ok: Boolean, val detail: String) : GatewayEvent()
    data class FileContent(val path: String, val content: String) : GatewayEvent()
    data class WorktreeQueue(val agent: String, val jobs: List<GatewayQueueJob>) : GatewayEvent()
    data class QueueJobDetail(val id: String, val detail: String) : GatewayEvent()

    companion object {
        /** Reads one gateway message; a type that the app does not know gives null. */
        fun parse(text: String): GatewayEvent? {
            val json = JSONObject(text)
            return when (json.optString("type")) {
                "snapshot" -> Snapshot(json.toSnapshot())
                "ack" -> Ack(json.getString("id"), json.optBoolean("ok"), json.optString("detail"))
                "file" -> FileContent(json.getString("path"), json.optString("content"))
                "worktree_queue" -> WorktreeQueue(
                    json.optString("agent"),
                    json.optJSONArray("jobs").mapObjects { GatewayQueueJob(it.optString("id"), it.optString("title"), it.optString("status")) },
                )
                "queue_job" -> QueueJobDetail(json.getString("id"), json.optString("detail"))
                else -> null
            }
        }
    }
}
