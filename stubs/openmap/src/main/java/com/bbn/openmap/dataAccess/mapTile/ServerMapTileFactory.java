/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.dataAccess.mapTile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.logging.Logger;
import javax.imageio.ImageIO;

/**
 * Tiles from a tile server at rootUrl + z/x/y.png, kept in a local cache at
 * localCacheRootDir/z/x/y.png that is read first.
 */
public class ServerMapTileFactory implements MapTileFactory {
    public static final String LOCAL_CACHE_ROOT_DIR_PROPERTY = "localCacheRootDir";
    private static final Logger log = Logger.getLogger(ServerMapTileFactory.class.getName());
    private final String rootUrl;
    private String localCacheRootDir;

    public ServerMapTileFactory(String rootUrl) {
        this.rootUrl = rootUrl.endsWith("/") ? rootUrl : rootUrl + "/";
    }

    /**
     * Only the cache directory is read from the properties here; OpenMap's tile factories also
     * take settings such as the tile file extension, which this stub fixes to .png.
     */
    public void setProperties(String prefix, Properties props) {
        localCacheRootDir = props.getProperty(prefix + LOCAL_CACHE_ROOT_DIR_PROPERTY, localCacheRootDir);
    }

    public String getRootUrl() {
        return rootUrl;
    }

    /**
     * No tiles are kept in memory here, so each call reads the disk or the server again, unlike
     * OpenMap's factory, which holds a cache of loaded tiles.
     */
    public BufferedImage getTile(int zoom, int x, int y) {
        String path = zoom + "/" + x + "/" + y + ".png";
        File cached = localCacheRootDir == null ? null : new File(localCacheRootDir, path);
        try {
            if (cached != null && cached.isFile()) {
                return ImageIO.read(cached);
            }
            byte[] data = fetch(new URL(rootUrl + path));
            if (data == null) {
                return null;
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image != null && cached != null) {
                cached.getParentFile().mkdirs();
                Files.write(cached.toPath(), data);
            }
            return image;
        } catch (IOException e) {
            log.fine("Tile " + path + " not had: " + e);
            return null;
        }
    }

    private byte[] fetch(URL url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        try {
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log.fine("Tile server answered " + c.getResponseCode() + " for " + url);
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            c.disconnect();
        }
    }
}
