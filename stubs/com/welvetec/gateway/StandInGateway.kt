/*
 * Stand-in for the desktop gateway, which commands another machine and is not rebuilt here.
 * A plain WebSocket server on this machine (okhttp's MockWebServer) that speaks the app's protocol:
 * it refuses a wrong token at the upgrade with 401, holds its state in memory from gateway-seed.json,
 * changes it on the app's commands, acks each command and sends the new snapshot.
 */
package com.welvetec.gateway

import java.io.Closeable
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

class StandInGateway(seed: String, val token: String = UUID.randomUUID().toString(), var replyDelayMillis: Long = 1_500) : Closeable {
    private val state = JSONObject(seed)
    private val server = MockWebServer()
    private val sockets = CopyOnWriteArrayList<WebSocket>()
    private val timer = Executors.newSingleThreadScheduledExecutor()
    private val replies = mutableMapOf<String, ScheduledFuture<*>>()
    private var counter = 100

    /** Every command received, in order, for a reader to check what the app sent. */
    val received = CopyOnWriteArrayList<JSONObject>()

    val url: String get() = server.url("/gateway").toString().replaceFirst("http", "ws")

    fun start(): StandInGateway {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.getHeader("Authorization") != "Bearer $token") MockResponse().setResponseCode(401)
                else MockResponse().withWebSocketUpgrade(listener)
        }
        server.start()
        return this
    }

    /** What the desktop's QR code would hold. */
    fun pairingPayload(expiresAtEpochMillis: Long = System.currentTimeMillis() + 600_000): String =
        JSONObject().put("url", url).put("token", token).put("expiresAt", expiresAtEpochMillis).put("name", state.getString("desktopName")).toString()

    /** Drops every open link, as a network failure would. */
    fun dropConnections() = sockets.forEach { it.close(1001, "dropped") }

    override fun close() {
        timer.shutdownNow()
        server.shutdown()
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets += webSocket
            synchronized(state) { webSocket.send(snapshot()) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val command = JSONObject(text)
            received += command
            synchronized(state) {
                val ack = try {
                    JSONObject().put("ok", true).put("detail", handle(command, webSocket).orEmpty())
                } catch (e: Exception) {
                    JSONObject().put("ok", false).put("detail", e.message ?: e.toString())
                }
                webSocket.send(ack.put("type", "ack").put("id", command.optString("id")).toString())
                broadcast()
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets -= webSocket
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets -= webSocket
        }
    }

    private fun snapshot(): String = JSONObject(state.toString()).apply { remove("files"); remove("agentQueues") }.put("type", "snapshot").toString()

    private fun broadcast() = sockets.forEach { it.send(snapshot()) }

    private fun list(name: String): JSONArray = state.getJSONArray(name)

    private fun find(name: String, key: String, value: String): JSONObject =
        (0 until list(name).length()).map { list(name).getJSONObject(it) }.firstOrNull { it.optString(key) == value }
            ?: throw IllegalArgumentException("no such $key: $value")

    private fun remove(name: String, key: String, value: String): JSONObject {
        val item = find(name, key, value)
        (0 until list(name).length()).first { list(name).getJSONObject(it) === item }.let { list(name).remove(it) }
        return item
    }

    private fun addMessage(sessionId: String, role: String, text: String) {
        list("messages").put(JSONObject().put("id", "m${++counter}").put("sessionId", sessionId).put("role", role).put("text", text))
    }

    /** Applies one command; what it returns is the ack's detail, and a throw fails the command. */
    private fun handle(c: JSONObject, socket: WebSocket): String? = when (c.getString("type")) {
        "health" -> state.getString("desktopName") + " healthy"
        "new_session" -> {
            val path = find("workspaces", "path", c.getString("workspacePath")).getString("path")
            val id = "s${++counter}"
            list("sessions").put(JSONObject().put("id", id).put("title", "New session").put("workspacePath", path).put("isActive", true).put("isResponding", false))
            id
        }
        "send_message" -> {
            startTurn(c.getString("sessionId"), c.getString("text"), c.optString("modelId"), c.optJSONArray("attachments")?.length() ?: 0)
            null
        }
        "queue_add" -> {
            find("sessions", "id", c.getString("sessionId"))
            list("queue").put(JSONObject().put("id", "q${++counter}").put("sessionId", c.getString("sessionId")).put("text", c.getString("text")))
            null
        }
        "queue_send_now" -> {
            val queued = remove("queue", "id", c.getString("messageId"))
            replies.remove(queued.getString("sessionId"))?.cancel(false)
            startTurn(queued.getString("sessionId"), queued.getString("text"), "", 0)
            null
        }
        "queue_remove" -> remove("queue", "id", c.getString("messageId")).let { null }
        "queue_clear" -> {
            val sessionId = c.getString("sessionId")
            for (i in list("queue").length() - 1 downTo 0) if (list("queue").getJSONObject(i).getString("sessionId") == sessionId) list("queue").remove(i)
            null
        }
        "stop" -> {
            val session = find("sessions", "id", c.getString("sessionId"))
            replies.remove(session.getString("id"))?.cancel(false)
            session.put("isResponding", false)
            addMessage(session.getString("id"), "system", "Turn stopped")
            null
        }
        "tool_decision" -> {
            val tool = find("tools", "id", c.getString("toolId"))
            val approved = c.getBoolean("approved")
            require(!approved || !tool.optBoolean("needsAnswer") || c.optString("answer").isNotBlank()) { "answer required" }
            require(!approved || !tool.optBoolean("needsConfirmation") || c.optString("confirmation").isNotBlank()) { "confirmation required" }
            remove("tools", "id", tool.getString("id"))
            addMessage(tool.getString("sessionId"), "system", "Tool ${tool.getString("name")} ${if (approved) "approved" else "rejected"} ${c.optString("answer")}".trim())
            null
        }
        "patch_decision" -> {
            val patch = remove("patches", "id", c.getString("patchId"))
            addMessage(patch.getString("sessionId"), "system", "Patch ${patch.getString("title")} ${if (c.getBoolean("approved")) "applied" else "rejected"}")
            null
        }
        "kill_job" -> {
            val job = find("jobs", "handle", c.getString("handle"))
            require(job.getBoolean("isAlive")) { "job has ended" }
            job.put("isAlive", false).put("exitCode", 137)
            null
        }
        "worktree_queue" -> {
            val jobs = state.getJSONObject("agentQueues").optJSONArray(c.getString("agent")) ?: throw IllegalArgumentException("no such agent")
            socket.send(JSONObject().put("type", "worktree_queue").put("agent", c.getString("agent")).put("jobs", jobs).toString())
            null
        }
        "queue_job" -> {
            val queues = state.getJSONObject("agentQueues")
            val job = queues.keys().asSequence().flatMap { agent -> queues.getJSONArray(agent).let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
                .firstOrNull { it.getString("id") == c.getString("jobId") } ?: throw IllegalArgumentException("no such job")
            socket.send(JSONObject().put("type", "queue_job").put("id", job.getString("id")).put("detail", job.getString("detail")).toString())
            null
        }
        "read_file" -> {
            val content = state.getJSONObject("files").optString(c.getString("path"), null) ?: throw IllegalArgumentException("no such file")
            socket.send(JSONObject().put("type", "file").put("path", c.getString("path")).put("content", content).toString())
            null
        }
        else -> throw IllegalArgumentException("unknown command")
    }

    /** The desktop takes the message, responds after a while, then takes the next queued one. */
    private fun startTurn(sessionId: String, text: String, modelId: String, attachments: Int) {
        val session = find("sessions", "id", sessionId)
        session.put("isResponding", true).put("isActive", true)
        addMessage(sessionId, "user", text)
        replies[sessionId] = timer.schedule({
            synchronized(state) {
                replies.remove(sessionId)
                session.put("isResponding", false)
                val extra = if (attachments > 0) "\n\n($attachments image(s) received)" else ""
                addMessage(sessionId, "assistant", "**Done** with: $text${if (modelId.isEmpty()) "" else " ($modelId)"}$extra")
                (0 until list("queue").length()).map { list("queue").getJSONObject(it) }.firstOrNull { it.getString("sessionId") == sessionId }?.let {
                    remove("queue", "id", it.getString("id"))
                    startTurn(sessionId, it.getString("text"), modelId, 0)
                }
                broadcast()
            }
        }, replyDelayMillis, TimeUnit.MILLISECONDS)
    }
}

/** Starts the stand-in on this machine and prints the pairing code that its QR code would hold. */
fun main(args: Array<String>) {
    val seed = args.firstOrNull()?.let { java.io.File(it).readText() }
        ?: StandInGateway::class.java.getResource("/gateway-seed.json")!!.readText()
    val gateway = StandInGateway(seed).start()
    println("Stand-in gateway at ${gateway.url}")
    println("Pairing code: ${gateway.pairingPayload()}")
    Thread.currentThread().join()
}
