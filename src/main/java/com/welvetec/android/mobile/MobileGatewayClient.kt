package com.welvetec.android.mobile

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException
import org.json.JSONObject

/** The phone's WebSocket link to the desktop gateway. */
class MobileGatewayClient(private val http: OkHttpClient = OkHttpClient()) {
    @Volatile
    private var socket: WebSocket? = null

    /** Opens the link; the flow ends when the link fails or closes. */
    fun connect(url: String, token: String): Flow<GatewayEvent> = callbackFlow {
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token").build()
        val ws = http.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                trySend(GatewayEvent.Connected)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    GatewayEvent.parse(text)?.let { trySend(it) }
                } catch (e: JSONException) {
                    // A message that cannot be read is dropped; the link stays up.
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                trySend(GatewayEvent.ConnectionClosed(reason))
                channel.close()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                trySend(GatewayEvent.ConnectionFailed(response?.code, response?.message?.ifEmpty { null } ?: t.message ?: t.toString()))
                channel.close()
            }
        })
        socket = ws
        awaitClose {
            if (socket === ws) socket = null
            ws.cancel()
        }
    }

    /** Sends one command; false when no link is open. */
    fun send(command: JSONObject): Boolean = socket?.send(command.toString()) ?: false

    fun disconnect() {
        socket?.close(1000, "disconnect")
        socket = null
    }
}
