package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content servers (website config, each website's source, catalogue, comic
 * database, update feed, manga details, chapter page lists, covers and pages, keywords and the
 * version file): a small HTTP server on 127.0.0.1 serving the made-up sample content of a data
 * folder. A request for "x.json.gz" gets data file "x.json" gzipped, "x.json" gets it as it is;
 * "{base}" in a data file stands for this server's address. "x.png" gets a plain placeholder
 * image, one solid colour taken from its path (covers 90 x 120, pages 300 x 420).
 */
public class SiteServer {
    final HttpServer server;
    final File data;

    SiteServer(File data) throws IOException {
        this(data, 0);
    }

    SiteServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 over the given data folder. */
    public static SiteServer start(File data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new SiteServer(data);
    }

    /** The address the data's "{base}" stands for, e.g. http://127.0.0.1:40123 */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves again at the same address after stop, as a site that comes back. */
    public SiteServer restart() throws IOException {
        return new SiteServer(data, server.getAddress().getPort());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        try {
            if (path.endsWith(".png")) {
                body = placeholder(path);
            } else if (path.endsWith(".json.gz")) {
                body = gzip(text(path.substring(0, path.length() - 3)));
            } else if (path.endsWith(".json")) {
                body = text(path);
            }
        } catch (IOException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    byte[] text(String path) throws IOException {
        File file = new File(data, path);
        if (!file.isFile()) {
            return null;
        }
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return json.replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] gzip(byte[] plain) throws IOException {
        if (plain == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(plain);
        }
        return out.toByteArray();
    }

    static byte[] placeholder(String path) throws IOException {
        boolean cover = path.contains("/cover/");
        BufferedImage image = new BufferedImage(cover ? 90 : 300, cover ? 120 : 420, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Serves stubs/site/data (or the folder given) until stopped. */
    public static void main(String[] args) throws IOException {
        SiteServer site = start(new File(args.length > 0 ? args[0] : "stubs/site/data"));
        System.out.println("site stand-in at " + site.base());
    }
}
