/*
 * Stand-in for the app's content server: serves a folder over HTTP on this machine.
 * GET /<path> answers the file <folder>/<path>, and 404 when there is none.
 *
 * Start it with: java stubs/java/contentserver/ContentServer.java stubs/sample 8089
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class ContentServer {

    private final File folder;
    private final HttpServer server;

    public ContentServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                && file.getPath().startsWith(folder.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
        String type = found ? URLConnection.guessContentTypeFromName(file.getName()) : null;
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new ContentServer(new File(args[0]), Integer.parseInt(args[1])).start();
        System.out.println("Serving " + args[0] + " on http://localhost:" + args[1] + "/");
    }
}
