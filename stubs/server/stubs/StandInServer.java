// Stand-in for the app's server, which can't be had here: a small working server on loopback that
// answers check_user.php with the remote config in data/config.json and get_wallpapers.php with
// the images in data/wallpapers, and serves those images and their thumbnails.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class StandInServer {
    public final HttpServer server;
    /** The remote config: the object that check_user.php answers under "extra". */
    public final Path config;
    /** The wallpapers, each named category-name.png. */
    public final Path wallpapers;

    public StandInServer(Path config, Path wallpapers, int port) throws IOException {
        this.config = config;
        this.wallpapers = wallpapers;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/DynamicIsland/APIs/check_user.php", this::checkUser);
        server.createContext("/DynamicIslandPro/APIs/get_wallpapers.php", this::wallpaperList);
        server.createContext("/wallpapers/", this::image);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The app signs every API call; an unsigned one is refused. */
    private boolean signed(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        for (String name : new String[]{"user_device_serial_no=", "time_in_millis=", "app_secret_key=", "version_code="}) {
            if (query == null || !query.contains(name)) {
                send(exchange, 400, "text/plain", ("missing " + name).getBytes(StandardCharsets.UTF_8));
                return false;
            }
        }
        return true;
    }

    private void checkUser(HttpExchange exchange) throws IOException {
        if (signed(exchange)) {
            JsonObject answer = new JsonObject();
            answer.add("extra", JsonParser.parseString(Files.readString(config)));
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void wallpaperList(HttpExchange exchange) throws IOException {
        if (!signed(exchange)) {
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/wallpapers/";
        String[] names = wallpapers.toFile().list((dir, name) -> name.endsWith(".png"));
        Arrays.sort(names);
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("full_img", base + name);
            item.addProperty("thumb_img", base + "thumbs/" + name);
            item.addProperty("cat_name", name.substring(0, name.indexOf('-')));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A wallpaper, or under thumbs/ the same image at a quarter of its size. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/wallpapers/".length());
        boolean thumb = path.startsWith("thumbs/");
        File file = wallpapers.resolve(new File(path).getName()).toFile();
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (thumb) {
            BufferedImage image = ImageIO.read(file);
            int width = Math.max(1, image.getWidth() / 4);
            int height = Math.max(1, image.getHeight() / 4);
            BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            small.getGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "png", out);
            bytes = out.toByteArray();
        }
        send(exchange, 200, "image/png", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves stubs/data on the given port (8080 by default) until stopped. */
    public static void main(String[] args) throws IOException {
        Path data = Paths.get("stubs", "data");
        StandInServer server = new StandInServer(data.resolve("config.json"), data.resolve("wallpapers"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + server.url());
    }
}
