package com.landelin.service.ws.server;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

/**
 * Stands between one websocket call and its listener: the controller detaches it (controller =
 * null) when it drops the call, so a late event of an old call no longer reaches the listener.
 */
class WebSocketListenerDelegate implements WebSocketListener {

    volatile WSController controller;
    private final WebSocketListener target;

    WebSocketListenerDelegate(WSController controller, WebSocketListener target) {
        this.controller = controller;
        this.target = target;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (controller != null) {
            target.onOpen(webSocket, response);
        } else {
            // A dropped call that opens late is closed, since nothing would read or close it.
            try {
                webSocket.close(1000, "dropped");
            } catch (IOException | IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void onFailure(IOException e, Response response) {
        if (controller != null) {
            target.onFailure(e, response);
        }
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        try {
            if (controller != null) {
                target.onMessage(message);
            }
        } finally {
            message.close();
        }
    }

    @Override
    public void onPong(Buffer payload) {
        if (controller != null) {
            target.onPong(payload);
        }
    }

    @Override
    public void onClose(int code, String reason) {
        if (controller != null) {
            target.onClose(code, reason);
        }
    }
}
