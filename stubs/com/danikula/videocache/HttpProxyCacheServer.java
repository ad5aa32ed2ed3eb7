// Stand-in for danikula videocache 2.7.x (com.danikula.videocache.HttpProxyCacheServer), not the real library: no proxy server; it downloads a URL into its cache whole and hands out the cached copy.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File cacheRoot;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /**
     * A local path comes back as it is. An http(s) URL comes back as the file:// URI of its
     * cached copy, downloaded first when the cache lacks it, else (the download failed) as the
     * URL itself.
     */
    public String getProxyUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return url;
        }
        File cached = new File(cacheRoot, cacheFileName(url));
        if (!cached.isFile()) {
            // Unlike the library, whose getProxyUrl returns at once with a localhost proxy URL and
            // caches while the player streams, this downloads the whole file on the calling thread
            // before returning.
            download(url, cached);
        }
        return cached.isFile() ? Uri.fromFile(cached).toString() : url;
    }

    /** Into a ".download" file first, as the library does, renamed once complete. */
    private static void download(String url, File cached) {
        File partial = new File(cached.getPath() + ".download");
        cached.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, partial.toPath(), StandardCopyOption.REPLACE_EXISTING);
            partial.renameTo(cached);
        } catch (IOException e) {
            partial.delete();
        }
    }

    /** Nothing is downloaded here, so there is no progress to report. */
    public void registerCacheListener(CacheListener listener, String url) {
    }

    /** The library's Md5FileNameGenerator: md5 of the URL plus its extension of up to 4 characters. */
    static String cacheFileName(String url) {
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        String extension = dot != -1 && dot > slash && dot + 2 + 4 > url.length() ? url.substring(dot + 1) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            String name = String.format("%032x", new BigInteger(1, digest));
            return extension.isEmpty() ? name : name + "." + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            cacheRoot = new File(context.getExternalCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
