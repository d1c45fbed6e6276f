// Stand-in for the university backend (which can't be had): a small HTTPS/HTTP server on 127.0.0.1
// answering the app's PHP endpoints from stubs/backend/data.json and serving the placeholder images in stubs/backend/files/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class Backend {

    public interface Endpoint { String answer(Req r) throws Exception; }

    private static final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private static JSONObject data;
    private static File files;
    private static boolean started;
    /** Names of the endpoints asked for, in order (tests read what the app sent). */
    public static final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());

    static {
        Login.register();
        Records.register();
        Admission.register();
        Pages.register();
        Classes.register();
        Registration.register();
    }

    public static Endpoint route(String name, Endpoint e) {
        return routes.put(name, e);
    }

    public static JSONObject data() {
        return data;
    }

    public static synchronized void start() {
        if (started) return;
        try {
            File dataFile = new File("stubs/backend/data.json");
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            files = new File(dataFile.getAbsoluteFile().getParentFile(), "files");

            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            InputStream in = new FileInputStream("target/backend.jks");
            try { ks.load(in, pass); } finally { in.close(); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpHandler dispatcher = new HttpHandler() {
                public void handle(HttpExchange ex) { dispatch(ex); }
            };
            // A test run may load this class once more (another Robolectric sandbox): the servers are kept
            // JVM-wide and the newest loader takes their requests over with its own data.
            HttpServer[] servers = (HttpServer[]) System.getProperties().get("backend.servers");
            if (servers == null) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.https", 443)), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.http", 80)), 0);
                servers = new HttpServer[]{https, http};
                for (HttpServer s : servers) {
                    s.setExecutor(Executors.newCachedThreadPool());
                    s.start();
                }
                System.getProperties().put("backend.servers", servers);
            }
            for (HttpServer s : servers) {
                try { s.removeContext("/"); } catch (IllegalArgumentException none) { }
                s.createContext("/", dispatcher);
            }
            started = true;
        } catch (Exception e) {
            throw new RuntimeException("backend stand-in did not start", e);
        }
    }

    private static void dispatch(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Endpoint e = routes.get(name);
            File file = new File(files, name);
            byte[] body;
            String type = "text/html; charset=utf-8";
            int status = 200;
            if (e != null) {
                requests.add(name);
                Req r = new Req(ex, read(ex.getRequestBody()));
                String answer;
                try {
                    answer = e.answer(r);
                } catch (WrongToken w) {
                    answer = w.answer;
                }
                body = answer.getBytes(StandardCharsets.UTF_8);
            } else if (!name.isEmpty() && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(body));
            } else {
                status = 404;
                body = ("No such page: " + path).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in up: https " + Integer.getInteger("backend.https", 443) + ", http " + Integer.getInteger("backend.http", 80));
        Thread.currentThread().join();
    }
}
