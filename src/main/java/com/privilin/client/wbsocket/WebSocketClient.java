/*
 * Wraps a Java-WebSocket client, recreated as needed by connect, and forwards its open, text,
 * binary, close and error callbacks to the single EventListener. connect, close, send and
 * Connection all share the socket field; connect and close synchronize on this object, send does
 * not. send needs connect to have run first.
 */
package com.privilin.client.wbsocket;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * The car centre connection: hands on to Java-WebSocket and reports to one listener.
 */
public class WebSocketClient {

	public interface EventListener {
		void onConnected();

		void onMessage(String message);

		void onBytes(byte[] data);

		void onDisconnected(int code, String reason);

		void onError(Exception exception);
	}

	/**
	 * As an inner class, Connection reads the current socket each time, and counts only an open
	 * one as connected.
	 */
	public final Connection connection = new Connection();
	private final URI uri;
	private final EventListener listener;
	private final Map<String, String> headers;
	private org.java_websocket.client.WebSocketClient socket;

	public WebSocketClient(URI uri, EventListener listener, Map<String, String> headers) {
		this.uri = uri;
		this.listener = listener;
		this.headers = headers;
	}

	/** A closed Java-WebSocket client cannot reopen, so each connect builds a new one. */
	public synchronized void connect() {
		// A socket that is neither closing nor closed is open or still handshaking, so no second
		// one is built.
		if (connection.isConnected() || (socket != null && !socket.isClosing() && !socket.isClosed())) {
			return;
		}
		socket = new org.java_websocket.client.WebSocketClient(uri, headers) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				listener.onConnected();
			}

			@Override
			public void onMessage(String message) {
				listener.onMessage(message);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				// The frame's remaining bytes are copied into a new array for the listener.
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				listener.onBytes(data);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				listener.onDisconnected(code, reason);
			}

			@Override
			public void onError(Exception ex) {
				listener.onError(ex);
			}
		};
		// Java-WebSocket's connect returns at once; the callbacks above arrive later on its own
		// thread.
		socket.connect();
	}

	public synchronized void close() {
		if (socket != null) {
			socket.close();
		}
	}

	public void send(byte[] data) {
		socket.send(data);
	}

	public class Connection {
		public boolean isConnected() {
			return socket != null && socket.isOpen();
		}
	}
}
