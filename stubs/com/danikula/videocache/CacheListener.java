// Stand-in for danikula videocache 2.7.x (com.danikula.videocache.CacheListener), not the real library: cache progress callback.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
