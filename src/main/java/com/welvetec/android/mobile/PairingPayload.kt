package com.welvetec.android.mobile

import org.json.JSONException
import org.json.JSONObject

/** What the desktop's pairing QR code holds: where its gateway listens, a token, an expiry, its name. */
data class PairingPayload(val url: String, val token: String, val expiresAtEpochMillis: Long, val desktopName: String) {

    class Invalid : Exception()
    class Expired : Exception()

    companion object {
        /** Throws [Invalid] for a payload that cannot be read and [Expired] for one past its expiry. */
        fun parse(text: String, nowEpochMillis: Long): PairingPayload {
            val json = try {
                JSONObject(text.trim())
            } catch (e: JSONException) {
                throw Invalid()
            }
            val url = json.optString("url")
            val token = json.optString("token")
            val expiresAt = json.optLong("expiresAt", 0L)
            if (!(url.startsWith("ws://") || url.startsWith("wss://")) || token.isEmpty() || expiresAt <= 0L) {
                throw Invalid()
            }
            if (expiresAt < nowEpochMillis) throw Expired()
            return PairingPayload(url, token, expiresAt, json.optString("name").ifEmpty { url })
        }
    }
}
