// Stand-in for the national Do-Not-Disturb registry that DNDFragment posts its form to: a small HTTP
// server on 127.0.0.1 (ephemeral port). For the posted "phoneno" it answers a page saying the number
// "is De-activated from" the registry, "is registered" in it, or "is not registered" in it, from the
// sets it was built with. Point the app at getUrl() through AppSettings.setDndRegistryUrl.
package com.prisatia.indiancallerdetail.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

/**
 * The answer comes only from the two sets copied at construction, not from any real registry data:
 * any request to PATH gets status 200, a number in both sets is reported as de-activated, and a
 * body without "phoneno" is looked up as the empty string.
 */
public class DndRegistryServer {

    private static final String PATH = "/nccpregistry/saveSearchSub.misc";

    private final Set<String> mRegistered;
    private final Set<String> mDeactivated;
    private HttpServer mServer;

    public DndRegistryServer(Set<String> registered, Set<String> deactivated) {
        mRegistered = new HashSet<String>(registered);
        mDeactivated = new HashSet<String>(deactivated);
    }

    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String number = formValue(readBody(exchange.getRequestBody()), "phoneno");
                String status;
                if (mDeactivated.contains(number)) {
                    status = "is De-activated from the registry";
                } else if (mRegistered.contains(number)) {
                    status = "is registered in the registry";
                } else {
                    status = "is not registered in the registry";
                }
                byte[] page = ("<html><body><p>The number " + number + " " + status + ".</p></body></html>")
                        .getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                OutputStream os = exchange.getResponseBody();
                os.write(page);
                os.close();
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String formValue(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(name)) {
                return URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return "";
    }
}
