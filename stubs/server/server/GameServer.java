// Stand-in for the game's server: a small HTTP server on 127.0.0.1 that answers each path with the
// file of that name from a data folder, every char shifted +15 as the real server's bodies are, and
// 404 when there is none. A plain socket server: the JDK's HttpServer refuses the header name the
// code sends (its hidden name stays encoded, with '=' in it).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameServer {
    /** "METHOD /path?query" per request received. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File dataDir;
    private final ServerSocket serverSocket;

    private GameServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "game-server");
        thread.setDaemon(true);
        thread.start();
    }

    public static GameServer start(File dataDir) throws IOException {
        return new GameServer(dataDir);
    }

    public String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String[] requestLine = String.valueOf(in.readLine()).split(" ");
        int bodyLength = 0;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            if (header.toLowerCase().startsWith("content-length:")) {
                bodyLength = Integer.parseInt(header.substring(15).trim());
            }
        }
        in.skip(bodyLength);
        if (requestLine.length < 2) {
            return;
        }
        requests.add(requestLine[0] + " " + requestLine[1]);
        String path = requestLine[1].split("\\?")[0].substring(1);
        File file = new File(dataDir, path);
        OutputStream out = socket.getOutputStream();
        if (path.isEmpty() || !file.isFile()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            return;
        }
        char[] chars = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + 15);
        }
        byte[] body = new String(chars).getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
