package com.renrenex.cleanupme;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LocalWebServer {
    private final ServerSocket serverSocket;
    private static final String NEW_LINE = "\r\n";
    final int PORT;
    String content = "0";

    public LocalWebServer(int port) throws IOException {
        PORT = port;
        // Binds to the loopback address only, so only clients on this device can connect. The
        // constructor throws if the port is already in use.
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());

    }
    public void start() {
        // accept() blocks, so this loop keeps the calling thread until the server socket is
        // closed.
        while (!serverSocket.isClosed()) {
            // The accepted socket is closed however the exchange ends, and a client that sends
            // no line within the timeout is dropped instead of holding up the requests after it.
            try (Socket socket = serverSocket.accept()) {
                socket.setSoTimeout(5000);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Only the first request line is read and it is not parsed. Every non-empty
                // request gets the same content.
                String input = reader.readLine();
                if (input != null && !input.isEmpty()) {
                    String response = "HTTP/1.1 200 OK" + NEW_LINE +
                            "Content-Type: application/json" + NEW_LINE +
                            "Content-Length: " + content.length() + NEW_LINE +
                            "Access-Control-Allow-Origin: *" + NEW_LINE +
                            "Access-Control-Allow-Methods: GET, PUT, POST, DELETE, HEAD, OPTIONS" + NEW_LINE +
                            "Access-Control-Allow-Credentials: true" + NEW_LINE +
                            "Connection: close" + NEW_LINE +
                            NEW_LINE +
                            content;
                    out.write(response.getBytes());
                    out.flush();
                }
            } catch (IOException e) {
                // An I/O error on one connection is printed and the loop goes on accepting.
                e.printStackTrace();
            }
        }
    }
}
