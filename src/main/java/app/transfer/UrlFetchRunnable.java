/*
 * Downloads the image at url into the owner's thumbnailData through ImageDownloader, as a Runnable
 * that reports failures only by printing them.
 */
package app.transfer;

import app.transfer.util.ImageDownloader;

import java.io.IOException;
import java.net.URL;

final class UrlFetchRunnable implements Runnable {
    final MultiFileUpload owner;
    final String url;

    UrlFetchRunnable(MultiFileUpload owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            ImageDownloader.download(new URL(this.url), this.owner.thumbnailData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
