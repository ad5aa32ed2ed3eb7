/*
 * start must run before the code under test opens a mapped URL, since both the YoutubeSearcher
 * field and the property are set only there; hosts outside the list, and non-HTTP protocols, keep
 * the JDK's own handling.
 */
package com.free.music.youtube.player.nhacvang;

import com.free.music.youtube.player.nhacvang.youtube.YoutubeSearcher;

import app.stub.server.OnlineServer;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part for the online jobs: starts the replacement of stubs/ (OnlineServer), sets the suggestion base URL
 * field to it and maps the other servers' hosts to it with a URL handler; the code's URLs stay as written. The handler
 * is installed once a JVM and sends the mapped hosts to the server last started.
 */
public final class OnlineHosts {
    /**
     * Compared exactly with URL.getHost(), so only these names are redirected, whatever their port
     * or scheme.
     */
    private static final List<String> HOSTS = Arrays.asList("www.youtube.com", "www.googleapis.com", "i.ytimg.com",
            "img.music-cdn.example", "img.media-host.example", "commands.example");
    private static final String TARGET = "online.server.url";

    public static OnlineServer start() throws IOException {
        OnlineServer server = new OnlineServer();
        YoutubeSearcher.baseUrl = server.url();
        System.setProperty(TARGET, server.url());
        try {
            // The JDK accepts one factory per JVM and throws an Error on any later call.
            URL.setURLStreamHandlerFactory(new Factory());
        } catch (Error alreadyInstalled) {
            // An earlier test class installed it; it reads the target at each connection.
        }
        return server;
    }

    private static final class Factory implements URLStreamHandlerFactory {
        // Made before the factory is installed, so they carry the built-in handlers.
        private final URL http, https;

        Factory() throws IOException {
            http = new URL("http://localhost/");
            https = new URL("https://localhost/");
        }

        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            if (!protocol.equals("http") && !protocol.equals("https")) return null;
            URL builtIn = protocol.equals("http") ? http : https;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (HOSTS.contains(url.getHost())) {
                        // Resolving against the built-in http URL keeps the JDK handler for an
                        // http target, so the factory is not entered again; getFile keeps path and
                        // query and drops the fragment, e.g. /watch?v=1 on a mapped host becomes
                        // /watch?v=1 on the stub, https requests included.
                        return new URL(new URL(http, System.getProperty(TARGET)), url.getFile()).openConnection();
                    }
                    // A built-in URL of the same scheme used as context passes its handler on, so
                    // unmapped hosts connect normally without recursing into this factory.
                    return new URL(builtIn, url.toExternalForm()).openConnection();
                }
            };
        }
    }
}
