// Stand-in for danikula videocache 2.7.x (com.danikula.videocache.HttpProxyCacheServer), not the real library: no proxy server and no downloads; it only hands out complete cached copies.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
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
     * cached copy when a complete one is in the cache directory, else as the URL itself.
     */
    public String getProxyUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return url;
        }
        File cached = new File(cacheRoot, cacheFileName(url));
        return cached.isFile() ? Uri.fromFile(cached).toString() : url;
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
