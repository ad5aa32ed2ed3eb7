/*
 * Serves queued transfers passively. Instead of connecting out, it lets a remote client fetch
 * files by GET or send them by PUT through one listening socket that every instance shares.
 * transferAll maps each request's path and query to this instance in the static serversByPath
 * table, then starts the socket and the accept thread if they are not running. It then polls until
 * every request's URL is in servedUrls or activity stops. Each connection is handled on its own
 * thread by ConnectionTask and ServerRequestHandler. refCount counts the transferAll calls using
 * the socket; the last one to finish closes it and waits for the accept thread.
 */
package app.media.transfer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.transfer.FileStore;
import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class LocalServer extends QueuedTransfer {
    /**
     * Thread that runs acceptConnections; the last release joins it.
     */
    private static Thread acceptThread;
    /**
     * Threads started for accepted connections.
     */
    private static List<Thread> connectionThreads = new ArrayList<>();
    /**
     * Chosen by findFreePort and reused once set.
     */
    private static int port;
    /**
     * Number of transferAll calls now using serverSocket; it is guarded by the LocalServer class
     * lock.
     */
    private static int refCount;
    /**
     * Null when no server is running; acceptConnections stops when it sees null or a closed
     * socket.
     */
    private static ServerSocket serverSocket;
    /**
     * Maps a path plus query string, as it appears in the request line, to the instance waiting
     * for it. An entry is removed the first time it is requested.
     */
    private static ConcurrentHashMap<String, LocalServer> serversByPath = new ConcurrentHashMap<>();
    /**
     * Sockets now carrying a request for this instance. The handler adds them, ConnectionTask
     * removes them, and cancel closes them.
     */
    List<Socket> activeSockets;
    /**
     * Time of the latest matched request; it stays zero until one arrives.
     */
    private long lastRequestTime;
    /**
     * URLs that have finished, whether or not they succeeded; the wait loop ends when this list is
     * as long as the request list.
     */
    List<URL> servedUrls;

    public LocalServer(Context context) {
        super(context);
        this.activeSockets = Collections.synchronizedList(new ArrayList());
        this.servedUrls = Collections.synchronizedList(new ArrayList());
    }

    // Picks the first port from a fixed list that can be bound, and remembers it.
    public static int findFreePort() {
        // If none of the candidate ports can be bound, the result is 0 and the next call tries
        // them all again.
        if (port == 0) {
            int[] portNums = {8080, 8000, 8888, 8668, 3882};
            for (int i = 0; i < portNums.length; i++) {
                int freePort = portNums[i];
                try {
                    ServerSocket s = new ServerSocket(freePort);
                    s.close();
                    port = freePort;
                    break;
                } catch (IOException ex) {
                }
            }
        }
        return port;
    }

    /**
     * Loops until the server socket is cleared or closed. The 10 s accept timeout makes accept
     * return from time to time, so the null check above runs again.
     */
    static void acceptConnections() throws IOException {
        while (true) {
            ServerSocket listener = serverSocket;
            if (listener == null) {
                return;
            }
            try {
                Socket socket = listener.accept();
                // Read timeout for the client connection.
                socket.setSoTimeout(10000);
                Thread thread = new Thread(new ConnectionTask(socket));
                connectionThreads.add(thread);
                thread.start();
            } catch (InterruptedIOException ex) {
                // accept timed out; check the server socket again
            } catch (SocketException ex) {
                // accept throws SocketException once release closes the server socket, and that
                // ends the loop.
                return;
            }
        }
    }

    /**
     * Drops one reference. The last one closes the shared socket, which makes the accept loop
     * return, and then waits for the accept thread. It locks the class, the same lock transferAll
     * uses to start the server.
     */
    private static synchronized void release() {
        refCount--;
        if (refCount == 0) {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                acceptThread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Decides whether the passive wait should go on. It allows requests.size() / 200 + 15
     * one-second rounds, so 400 requests give 17. It returns true at once if everything is served,
     * a socket is active, or the last request came within that many seconds, and false once all
     * rounds pass with none of these. Before any request arrives, lastRequestTime is 0, so only an
     * incoming connection keeps the wait alive.
     */
    private boolean shouldKeepWaiting() {
        int maxWaits = (this.requests.size() / 200) + 15;
        for (int waits = 0; waits < maxWaits && !this.cancelled.get(); waits++) {
            if (this.servedUrls.size() == this.requests.size()) {
                return true;
            }
            if (this.activeSockets.size() > 0 || System.currentTimeMillis() - this.lastRequestTime < maxWaits * 1000) {
                return true;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Besides setting the cancelled flag, it closes every socket still serving this instance, so
     * blocked reads and writes in connection threads fail. It iterates while holding the list's
     * lock, as synchronized lists require.
     */
    @Override
    public final void cancel() {
        super.cancel();
        synchronized (this.activeSockets) {
            Iterator<Socket> iterator = this.activeSockets.iterator();
            while (iterator.hasNext()) {
                Socket sock = iterator.next();
                try {
                    sock.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers the paths, takes a reference on the shared server, then waits for the client to
     * fetch or deliver every request.
     */
    @Override
    protected final void transferAll(int jobs) throws IOException {
        // Results from any earlier run are dropped so that the count of finished URLs starts at
        // zero.
        this.servedUrls.clear();
        Iterator<QueuedTransfer.TransferRequest> iterator = this.requests.iterator();
        while (iterator.hasNext()) {
            QueuedTransfer.TransferRequest request = iterator.next();
            String path = request.url.getPath();
            if (request.url.getQuery() != null) {
                path = path + "?" + request.url.getQuery();
            }
            // The key must match the request-URI the handler looks up; for example, path /a/b with
            // query x=1 gives "/a/b?x=1". If another instance already mapped the same path, this
            // instance takes it over.
            serversByPath.put(path, this);
        }
        boolean registered = false;
        register:
        synchronized (LocalServer.class) {
            // The first caller opens the socket with a 10 s accept timeout and starts the accept
            // thread; later callers only add a reference.
            if (serverSocket == null) {
                int listenPort = findFreePort();
                try {
                    serverSocket = new ServerSocket(listenPort);
                    serverSocket.setReuseAddress(true);
                    serverSocket.setSoTimeout(10000);
                    acceptThread = new Thread(new AcceptLoopTask());
                    acceptThread.start();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // the server did not start, so no reference is taken
                    break register;
                }
            }
            // Reached when the socket already exists or was just opened. release is called only if
            // this line ran.
            refCount++;
            registered = true;
        }
        try {
            // Polls every 500 ms, at most 36000 times, which is about five hours, not counting
            // time spent inside shouldKeepWaiting.
            for (int i = 0; i < 36000; i++) {
                // Idle time is checked only while no connection is open, so a long transfer still
                // in progress is not cut off.
                if (this.activeSockets.size() == 0 && !shouldKeepWaiting()) {
                    throw new IOException("Passive wait timeout");
                }
                // Every request is finished, whether or not it succeeded.
                if (this.servedUrls.size() == this.requests.size()) {
                    break;
                }
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            // A failed GET or PUT calls cancel, so such failures show up here as a closed session.
            if (this.cancelled.get()) {
                throw new IOException("Closed session");
            }
        } finally {
            // Always cancels to close this instance's remaining sockets, which also leaves the
            // instance marked as cancelled.
            cancel();
            if (registered) {
                release();
            }
        }
    }

    /**
     * One handler per connection. It finds the owning instance by the request path, then streams
     * the requested file for a GET or stores the uploaded body for a PUT.
     */
    static final class ServerRequestHandler implements HttpRequestHandler {
        /**
         * The instance that owns the requested path. handle sets it, and ConnectionTask and
         * RangeContentProducer read it later.
         */
        LocalServer server;
        private Socket socket;

        ServerRequestHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
            // Only GET and PUT are served; any other method ends handling with an IOException
            // instead of a status code.
            String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
            if (!method.equals("GET") && !method.equals("PUT")) {
                throw new IOException(String.valueOf(method) + " method not supported");
            }
            // The request-URI includes the query string, so it matches the keys built in
            // transferAll.
            String path = request.getRequestLine().getUri();
            this.server = LocalServer.serversByPath.get(path);
            if (this.server == null) {
                Log.e(ServerRequestHandler.class.getName(), "Not Found (No http): " + path);
                response.setStatusCode(404);
                return;
            }
            // Each path is served once; a repeated request for it gets a 404 until transferAll
            // registers it again.
            LocalServer.serversByPath.remove(path);
            Object syncObject = this.server.requests;
            QueuedTransfer.TransferRequest rangeRequest = null;
            // Locks the request list, which execute clears under the same lock.
            synchronized (syncObject) {
                Iterator<QueuedTransfer.TransferRequest> iterator = this.server.requests.iterator();
                while (iterator.hasNext()) {
                    QueuedTransfer.TransferRequest candidate = iterator.next();
                    String candidatePath = candidate.url.getPath();
                    if (candidate.url.getQuery() != null) {
                        candidatePath = candidatePath + "?" + candidate.url.getQuery();
                    }
                    // Picks the first request with this path whose URL has not been served yet.
                    if (candidatePath.equals(path) && this.server.servedUrls.indexOf(candidate.url) == -1) {
                        rangeRequest = candidate;
                        break;
                    }
                }
            }
            if (rangeRequest != null) {
                // Counting the socket as active and recording the time keep the owner's wait loop
                // from timing out during the transfer.
                this.server.activeSockets.add(this.socket);
                this.server.lastRequestTime = System.currentTimeMillis();
                if (method.equals("GET")) {
                    Uri sourceUri = rangeRequest.uri;
                    long endOffset = rangeRequest.end;
                    long lastModified = rangeRequest.lastModified;
                    URL rangeUrl = rangeRequest.url;
                    Header rangeHeader = request.getLastHeader("Range");
                    long startOffset = 0;
                    Matcher matcher;
                    // Only the start of the Range header is used; the end always comes from the
                    // queued request.
                    if (rangeHeader != null && (matcher = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(rangeHeader.getValue())).find()) {
                        startOffset = Long.parseLong(matcher.group(1));
                    }
                    // The body is produced later, when HttpCore writes the response, and the
                    // producer marks the URL as served at that point.
                    RangeContentProducer rangeContentProducer = new RangeContentProducer(this, sourceUri, startOffset, endOffset, rangeUrl);
                    EntityTemplate entityTemplate = new EntityTemplate(rangeContentProducer);
                    response.setEntity(entityTemplate);
                    if (startOffset > 0) {
                        // Example: Range "bytes=100-" with an end of 1000 gives status 206 and
                        // "bytes 100-1000/1000".
                        response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
                        String rangeValue = String.format("bytes %d-%d/%d", Long.valueOf(startOffset), Long.valueOf(endOffset), Long.valueOf(endOffset));
                        response.setHeader("Content-Range", rangeValue);
                    } else {
                        response.setStatusCode(200);
                    }
                    response.setHeader("Last-Modified", TransferWorker.formatHttpDate(lastModified));
                } else if (method.equals("PUT")) {
                    URL fileUrl = rangeRequest.url;
                    Uri destinationUri = rangeRequest.uri;
                    // A PUT without a body writes nothing and is not marked as served.
                    if (request instanceof HttpEntityEnclosingRequest) {
                        Header rangeHeader = request.getLastHeader("Content-Range");
                        long startOffset = 0;
                        Matcher matcher;
                        // The write position comes from the client's Content-Range; for example,
                        // "bytes 100-999/1000" starts at 100, and without the header the copy
                        // starts at 0.
                        if (rangeHeader != null && (matcher = Pattern.compile("bytes (\\d+)-(\\d*).*").matcher(rangeHeader.getValue())).find()) {
                            startOffset = Long.parseLong(matcher.group(1));
                        }
                        InputStream fileStream = ((HttpEntityEnclosingRequest) request).getEntity().getContent();
                        try {
                            // A length of -1 copies until the body ends.
                            this.server.copyToStream(fileUrl, fileStream, destinationUri, startOffset, -1L);
                        } catch (IOException ex) {
                            // A failed copy cancels the whole instance, and its wait then ends
                            // with "Closed session".
                            this.server.cancel();
                        } finally {
                            // The URL is marked as served even on failure, so the count of
                            // finished URLs still goes up.
                            this.server.servedUrls.add(fileUrl);
                        }
                        Header lastModifiedHeader = request.getFirstHeader("Last-Modified");
                        long lastModified = 0;
                        if (lastModifiedHeader != null) {
                            lastModified = TransferWorker.parseHttpDate(lastModifiedHeader.getValue());
                        }
                        if (destinationUri != null && lastModified > 0 && !FileStore.setLastModified(this.server.context, destinationUri, lastModified)) {
                            Log.e(ServerRequestHandler.class.getName(), "set modified time error: " + destinationUri.toString());
                        }
                    }
                }
            } else {
                Log.e(ServerRequestHandler.class.getName(), "Not Found: " + path);
                response.setStatusCode(404);
            }
        }
    }
}
