/*
 * The HTTP client calls initialize on each request before sending it. The two identifying headers
 * are set there from YoutubeSearcher2's static fields, so every request built with this
 * initializer carries the same package name and certificate fingerprint.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Sends the app's package and certificate with every request, as a key restricted to the app
 * needs.
 */
class RequestInitializer implements HttpRequestInitializer {
    final YoutubeSearcher2 searcher;

    RequestInitializer(YoutubeSearcher2 searcher) {
        this.searcher = searcher;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.getHeaders().set("X-Android-Package", YoutubeSearcher2.packageName);
        request.getHeaders().set("X-Android-Cert", YoutubeSearcher2.certificateFingerprint);
    }
}
