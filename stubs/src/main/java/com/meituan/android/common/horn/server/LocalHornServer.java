// Stand-in for the remote config server (outside service, can't be had): serves each config type from
// a file <type>.json in a folder of this machine (system property horn.config.dir), on 127.0.0.1.
package com.meituan.android.common.horn.server;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * GET /horn?from=type answers 200 with the config (and its ETag), 304 when If-None-Match still
 * matches, 404 when the type has no file. POST /hornNew takes {type: "{etag, query}"} and answers
 * {type: "{etag, data}"} for the types whose file changed.
 */
public final class LocalHornServer {
    private static LocalHornServer sShared;

    private final File mRoot;
    private final ServerSocket mSocket;

    private LocalHornServer(File root) throws IOException {
        mRoot = root;
        mRoot.mkdirs();
        mSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mSocket.isClosed()) {
                    try {
                        final Socket socket = mSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "horn-server-conn").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "horn-server");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized LocalHornServer shared() {
        if (sShared == null) {
            String dir = System.getProperty("horn.config.dir",
                    new File(System.getProperty("java.io.tmpdir"), "horn-config").getPath());
            try {
                sShared = new LocalHornServer(new File(dir));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sShared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mSocket.getLocalPort();
    }

    /** The folder whose <type>.json files are served. */
    public File root() {
        return mRoot;
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            for (int read = 0; read < body.length; ) {
                int n = in.read(body, read, body.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String target = requestLine[1];
            if ("POST".equals(requestLine[0]) && target.startsWith("/hornNew")) {
                respond(socket, 200, null, batch(new JSONObject(new String(body, StandardCharsets.UTF_8))).toString());
            } else if ("GET".equals(requestLine[0]) && target.startsWith("/horn?")) {
                String type = query(target).get("from");
                File file = type == null ? null : new File(mRoot, type + ".json");
                if (file == null || !file.isFile()) {
                    respond(socket, 404, null, "");
                } else if (etag(file).equals(headers.get("if-none-match"))) {
                    respond(socket, 304, etag(file), "");
                } else {
                    respond(socket, 200, etag(file), data(file).toString());
                }
            } else {
                respond(socket, 404, null, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private JSONObject batch(JSONObject request) throws Exception {
        JSONObject answer = new JSONObject();
        for (Iterator<String> it = request.keys(); it.hasNext(); ) {
            String type = it.next();
            File file = new File(mRoot, type + ".json");
            String clientTag = new JSONObject(request.getString(type)).optString("etag", null);
            if (file.isFile() && !etag(file).equals(clientTag)) {
                JSONObject entry = new JSONObject();
                entry.put("etag", etag(file));
                entry.put("data", data(file).toString());
                answer.put(type, entry.toString());
            }
        }
        return answer;
    }

    /** The body the client stores: the content as "customer", its version in "horn". */
    private static JSONObject data(File file) throws Exception {
        JSONObject horn = new JSONObject();
        horn.put("version", file.lastModified());
        JSONObject data = new JSONObject();
        data.put("customer", read(file));
        data.put("horn", horn.toString());
        return data;
    }

    private static String etag(File file) throws IOException {
        return Integer.toHexString(read(file).hashCode()) + "-" + Long.toHexString(file.lastModified());
    }

    private static String read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String target) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static void respond(Socket socket, int code, String etag, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code == 200 ? " OK" : " Status").append("\r\n");
        if (etag != null) {
            head.append("ETag: ").append(etag).append("\r\n");
        }
        head.append("Content-Type: application/json\r\nContent-Length: ").append(bytes.length).append("\r\nConnection: close\r\n\r\n");
        OutputStream out = socket.getOutputStream();
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
