/*
 * Wraps WebSocketClient with every callback empty, so a plain instance connects and receives but
 * reacts to nothing; subclasses override the callbacks they need.
 */
package com.zalmelix.kequanandroid.util

import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/**
 * A WebSocket client; subclasses handle the text messages.
 */
open class JWebSocketClient(serverUri: URI) : WebSocketClient(serverUri) {
    override fun onOpen(handshakedata: ServerHandshake?) {
    }

    override fun onMessage(message: String) {
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
    }

    override fun onError(ex: Exception?) {
    }
}
