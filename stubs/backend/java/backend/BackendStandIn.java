// Stand-in for the app's backend (config, server list, uploads, IP location) and its VPN servers' echo ports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlerix.Cryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves /one/global, /one/list and /one/location from the JSON files in its data folder, records
 * every request body (e.g. /one/upload/state, /client/advalues/report), and echoes TCP and UDP on
 * the ports its server list names. Bodies travel encrypted with Cryption both ways.
 */
public final class BackendStandIn {
    public static final File DATA = new File("stubs/backend/data");

    static {
        // The app's key: Cryption derives it from the application id, as App114 does from its context.
        Cryption.INSTANCE.init("com.renlerix.vpnone");
    }

    private final File data;
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private final List<Closeable> sockets = new CopyOnWriteArrayList<>();
    private HttpServer http;

    private BackendStandIn(File data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data in stubs/backend/data. */
    public static BackendStandIn start(int port) throws IOException {
        return start(port, DATA);
    }

    public static BackendStandIn start(int port, File data) throws IOException {
        BackendStandIn s = new BackendStandIn(data);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.openEchoPorts();
        return s;
    }

    /** The base URL to set as -Dvpnone.api.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The decrypted JSON bodies received on a path, oldest first. */
    public List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    public void stop() {
        http.stop(0);
        for (Closeable socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            body = raw.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(Cryption.INSTANCE.decryptData(raw), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            reply(exchange, 400, null);
            return;
        }
        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        System.out.println("backend stand-in: " + exchange.getRequestMethod() + " " + path + " " + body);
        switch (path) {
            case "/one/global":
                reply(exchange, 200, read("global.json"));
                break;
            case "/one/list":
                reply(exchange, 200, read("list.json"));
                break;
            case "/one/upload/state":
            case "/client/advalues/report":
                reply(exchange, 200, "{\"code\":0,\"msg\":\"\"}");
                break;
            case "/one/location":
                reply(exchange, 200, locate(exchange.getRemoteAddress().getAddress().getHostAddress()));
                break;
            default:
                reply(exchange, 404, null);
        }
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Cryption.INSTANCE.encryptData(json.getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String read(String name) throws IOException {
        return Files.readString(new File(data, name).toPath());
    }

    /** The longest geoip.json prefix that the caller's address starts with gives its location. */
    private String locate(String ip) throws IOException {
        JsonObject location = new JsonObject();
        String best = "";
        for (JsonElement e : JsonParser.parseString(read("geoip.json")).getAsJsonArray()) {
            String prefix = e.getAsJsonObject().get("prefix").getAsString();
            if (ip.startsWith(prefix) && prefix.length() >= best.length()) {
                best = prefix;
                location = e.getAsJsonObject().deepCopy();
            }
        }
        location.remove("prefix");
        location.addProperty("ip", ip);
        return location.toString();
    }

    private void openEchoPorts() throws IOException {
        JsonObject list = JsonParser.parseString(read("list.json")).getAsJsonObject().getAsJsonObject("data");
        Set<String> endpoints = new LinkedHashSet<>();
        for (String key : new String[]{"simple_servers", "nice_servers"}) {
            JsonArray servers = list.getAsJsonArray(key);
            if (servers == null) continue;
            for (JsonElement e : servers) {
                JsonObject server = e.getAsJsonObject();
                for (String ports : new String[]{"open_tports", "open_uports", "ikev_ports", "encryptPort"}) {
                    for (String port : server.get(ports).getAsString().split(",")) {
                        if (port.contains(":")) endpoints.add(server.get("host").getAsString() + " " + port.toLowerCase());
                    }
                }
            }
        }
        for (String endpoint : endpoints) {
            String[] parts = endpoint.split("[ :]");
            InetAddress host = InetAddress.getByName(parts[0]);
            int port = Integer.parseInt(parts[2]);
            // Only loopback hosts are served: nothing here answers on another address.
            if (!host.isLoopbackAddress()) continue;
            try {
                if (parts[1].equals("tcp")) {
                    ServerSocket server = new ServerSocket(port, 50, host);
                    sockets.add(server);
                    daemon(() -> acceptLoop(server));
                } else {
                    DatagramSocket socket = new DatagramSocket(new InetSocketAddress(host, port));
                    sockets.add(socket);
                    daemon(() -> echoDatagrams(socket));
                }
            } catch (IOException e) {
                // Another stand-in may already hold the port; it echoes the same way.
                System.out.println("backend stand-in: " + endpoint + " not opened: " + e.getMessage());
            }
        }
    }

    private void acceptLoop(ServerSocket server) {
        try {
            while (true) {
                Socket socket = server.accept();
                sockets.add(socket);
                daemon(() -> {
                    try (socket) {
                        socket.getInputStream().transferTo(socket.getOutputStream());
                    } catch (IOException ignored) {
                    }
                });
            }
        } catch (IOException closed) {
        }
    }

    private static void echoDatagrams(DatagramSocket socket) {
        byte[] buffer = new byte[65535];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            }
        } catch (IOException closed) {
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "backend-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Writes the encrypted bundled assets LConfig, LServer and LCert from their plain JSON sources. */
    public static void writeAssets(File data, File assets) throws IOException {
        String[][] pairs = {{"global.json", "LConfig"}, {"LServer.json", "LServer"}, {"LCert.json", "LCert"}};
        assets.mkdirs();
        for (String[] pair : pairs) {
            byte[] plain = Files.readAllBytes(new File(data, pair[0]).toPath());
            Files.write(new File(assets, pair[1]).toPath(), Cryption.INSTANCE.encryptData(plain));
        }
    }

    /** Arguments: a port (default 8080) to serve on, or "assets" to rewrite src/main/assets. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("assets")) {
            writeAssets(DATA, new File("src/main/assets"));
            return;
        }
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + standIn.url() + " (run the app with -Dvpnone.api.url=" + standIn.url() + ")");
        Thread.currentThread().join();
    }
}
