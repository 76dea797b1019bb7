/*
 * Callback fired when a WebSocket connection opens.
 */
package com.ixrimex.ixrimex_sdk.core.socket

interface BaseWebSocketListener {
    fun onOpen()
}
