/* Stand-in for the public map tile server, which this machine cannot reach: not that server. */
package stubs.tileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * A tile server on loopback: GET /{z}/{x}/{y}.png answers a 256x256 PNG drawn for that tile (its
 * z/x/y and a border); anything else, or a tile number outside the zoom's range, answers 404.
 *
 * Usage: TileServer [port [url-file]]; port 0 takes a free one. Once listening it prints its root
 * URL and, when given a url-file, writes it there.
 */
public class TileServer {
    private static final Pattern TILE = Pattern.compile("/(\\d{1,2})/(\\d+)/(\\d+)\\.png");
    private final HttpServer server;
    private final AtomicInteger served = new AtomicInteger();

    public TileServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many tiles were answered so far. */
    public int getTilesServed() {
        return served.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher m = TILE.matcher(exchange.getRequestURI().getPath());
        byte[] png = null;
        if ("GET".equals(exchange.getRequestMethod()) && m.matches()) {
            int z = Integer.parseInt(m.group(1));
            long x = Long.parseLong(m.group(2)), y = Long.parseLong(m.group(3));
            if (z <= 22 && x < (1L << z) && y < (1L << z)) {
                png = drawTile(z, x, y);
            }
        }
        if (png == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        served.incrementAndGet();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    static byte[] drawTile(int z, long x, long y) throws IOException {
        BufferedImage tile = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = tile.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor((x + y) % 2 == 0 ? new Color(0xE8, 0xF0, 0xD8) : new Color(0xD8, 0xE4, 0xF0));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new Color(0x80, 0x80, 0x80));
        g.setStroke(new BasicStroke(2f));
        g.drawRect(1, 1, 253, 253);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        String label = z + "/" + x + "/" + y;
        g.drawString(label, (256 - g.getFontMetrics().stringWidth(label)) / 2, 134);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(tile, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        TileServer server = new TileServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("Tile server stand-in at " + server.getRootUrl());
        if (args.length > 1) {
            Files.write(Paths.get(args[1]), server.getRootUrl().getBytes());
        }
    }
}
