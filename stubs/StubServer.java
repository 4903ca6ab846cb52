package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app maker's server, which can't be had here. On this machine it serves:
 * <ul>
 * <li>POST /gifs with {"app_id": ...}: {"flag":"1","data":{"files":[the address of each .gif file
 * of its folder]}}, or {"flag":"0"} when the request carries no app id;</li>
 * <li>GET /NAME: the file NAME of its folder (the GIFs, and the icons of the app lists);</li>
 * <li>POST /more-app-list with {"type": "1"} (more apps) or "0" (first apps), and POST /apps/new
 * and /apps/trending: {"data": [{"name", "icon", "package"}, ...]}, the promoted-app lists of the
 * data file stubs/apps.properties, in which {base} stands for this server's address.</li>
 * </ul>
 * Run from the project's folder: java stubs/StubServer.java PORT FOLDER
 */
public class StubServer {
    private static final Pattern APP_ID = Pattern.compile("\"app_id\"\\s*:\\s*\"([^\"]+)\"");
    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"([01])\"");

    private final HttpServer server;
    private final File folder;
    private final Properties appLists = new Properties();

    private StubServer(int port, File folder) throws IOException {
        this.folder = folder;
        try (Reader reader = new FileReader("stubs/apps.properties", StandardCharsets.UTF_8)) {
            appLists.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts serving the folder on the port (0: any free port).
     */
    public static StubServer start(int port, File folder) throws IOException {
        return new StubServer(port, folder);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/gifs")) {
            Matcher appId = APP_ID.matcher(body);
            reply(exchange, 200, "application/json", appId.find() ? gifList(base) : "{\"flag\":\"0\"}");
        } else if (path.equals("/more-app-list")) {
            Matcher type = TYPE.matcher(body);
            appList(exchange, base, type.find() ? (type.group(1).equals("1") ? "more" : "first") : "");
        } else if (path.startsWith("/apps/")) {
            appList(exchange, base, path.substring("/apps/".length()));
        } else {
            File file = new File(folder, path.substring(1));
            if (path.indexOf('/', 1) < 0 && file.isFile()) {
                String type = path.endsWith(".gif") ? "image/gif" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
                reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        }
    }

    private String gifList(String base) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".gif"));
        StringBuilder list = new StringBuilder();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files)
                list.append(list.length() == 0 ? "" : ",").append('"').append(base).append('/').append(file.getName()).append('"');
        }
        return "{\"flag\":\"1\",\"data\":{\"files\":[" + list + "]}}";
    }

    private void appList(HttpExchange exchange, String base, String name) throws IOException {
        String apps = appLists.getProperty(name);
        if (apps == null)
            reply(exchange, 404, "text/plain", "no list " + name);
        else
            reply(exchange, 200, "application/json", "{\"data\":" + apps.replace("{base}", base) + "}");
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " at http://localhost:" + server.port() + "/");
    }
}
