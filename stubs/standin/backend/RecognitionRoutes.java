/*
 * Part of the backend stand-in: the photo recognition, two multipart uploads of one
 * picture (part "userfile"). The stand-in can't recognise cars; it compares the uploaded picture plainly with the
 * pictures it hands out itself: the picture is cut into a grid of cells and the mean colours of the cells are compared
 * with those of the stored picture. The car upload answers the series whose stored picture (series-<id>) is alike
 * enough, best first; the photograph upload answers the page of the article whose picture (news-<id>) is most alike.
 * A picture like none of them gets an empty answer.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class RecognitionRoutes {
    /** The picture is compared as GRID x GRID cells. */
    private static final int GRID = 4;
    /** The least score (percent) at which a picture counts as the stored one. */
    private static final int MIN_SCORE = 80;
    /** At most this many series are answered. */
    private static final int MAX_SERIES = 5;

    private RecognitionRoutes() {
    }

    static void register(BackendServer server) {
        DataSet data = server.data;
        // The cells of the stored pictures, by name, read once from this server.
        Map<String, int[]> stored = new ConcurrentHashMap<>();

        server.route("gcps/Recognition/picture", request -> {
            int[] cells = cells(request.upload);
            if (cells == null) {
                return Reply.failure("没有图片");
            }
            List<Object[]> found = new ArrayList<>();
            for (JsonObject brand : data.list("brands")) {
                for (JsonObject subBrand : DataSet.objects(brand.getAsJsonArray("subBrands"))) {
                    for (JsonObject series : DataSet.objects(subBrand.getAsJsonArray("series"))) {
                        int score = score(cells, storedCells(server, stored, "series-" + series.get("id").getAsInt()));
                        if (score >= MIN_SCORE) {
                            found.add(new Object[]{series, score});
                        }
                    }
                }
            }
            // best first; the same score keeps the data set's order
            found.sort((a, b) -> Integer.compare((Integer) b[1], (Integer) a[1]));
            JsonArray list = new JsonArray();
            for (Object[] match : found.subList(0, Math.min(MAX_SERIES, found.size()))) {
                JsonObject series = (JsonObject) match[0];
                int id = series.get("id").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("seriesId", id);
                item.addProperty("seriesName", series.get("name").getAsString());
                item.addProperty("guidePrice", BrandRoutes.priceRange(series, 1));
                item.addProperty("seriesImage", Images.url(server, "series-" + id));
                item.addProperty("score", match[1] + "%");
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return Reply.model(result);
        });

        server.route("gcps/Recognition/photograph", request -> {
            int[] cells = cells(request.upload);
            if (cells == null) {
                return Reply.failure("没有图片");
            }
            JsonObject best = null;
            int bestScore = MIN_SCORE - 1;
            for (JsonObject news : data.list("news")) {
                int score = score(cells, storedCells(server, stored, "news-" + news.get("id").getAsInt()));
                if (score > bestScore) {
                    best = news;
                    bestScore = score;
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", new JsonArray());
            if (best != null) {
                result.addProperty("url", server.baseUrl() + "news/" + best.get("id").getAsInt() + ".html");
            }
            return Reply.model(result);
        });
    }

    /**
     * How alike two pictures are, in percent: 100 less the mean difference of their cells' colours (out of 255); 0
     * when either is missing.
     */
    private static int score(int[] picture, int[] other) {
        if (picture == null || other == null) {
            return 0;
        }
        long difference = 0;
        for (int i = 0; i < picture.length; i++) {
            difference += Math.abs(picture[i] - other[i]);
        }
        return (int) Math.round(100 - difference * 100.0 / (255.0 * picture.length));
    }

    /** The stored picture's cells, as this server hands the picture out; null when it can't be read. */
    private static int[] storedCells(BackendServer server, Map<String, int[]> stored, String name) {
        int[] cells = stored.get(name);
        if (cells == null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Images.url(server, name))
                        .openConnection(Proxy.NO_PROXY);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    cells = cells(BackendServer.readAll(in));
                }
            } catch (IOException e) {
                BackendServer.log("recognition: no stored picture " + name + ": " + e);
            }
            if (cells != null) {
                stored.put(name, cells);
            }
        }
        return cells;
    }

    /**
     * The mean red, green and blue of each cell of the picture, row by row; null when the bytes are no picture.
     */
    private static int[] cells(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null || image.getWidth() < GRID || image.getHeight() < GRID) {
            return null;
        }
        int[] cells = new int[GRID * GRID * 3];
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                int x0 = column * image.getWidth() / GRID;
                int x1 = (column + 1) * image.getWidth() / GRID;
                int y0 = row * image.getHeight() / GRID;
                int y1 = (row + 1) * image.getHeight() / GRID;
                long red = 0;
                long green = 0;
                long blue = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int rgb = image.getRGB(x, y);
                        red += (rgb >> 16) & 0xFF;
                        green += (rgb >> 8) & 0xFF;
                        blue += rgb & 0xFF;
                    }
                }
                long count = (long) (x1 - x0) * (y1 - y0);
                int at = (row * GRID + column) * 3;
                cells[at] = (int) (red / count);
                cells[at + 1] = (int) (green / count);
                cells[at + 2] = (int) (blue / count);
            }
        }
        return cells;
    }
}
