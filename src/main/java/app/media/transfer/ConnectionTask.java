/*
 * Serves exactly one HTTP request on an accepted socket for the local server, then closes the
 * socket. It sets up an Apache HttpCore service whose only handler is a ServerRequestHandler tied
 * to this socket, and that handler finds the LocalServer instance that owns the requested path.
 * Whatever happens, the socket is then taken off that instance's active list, which the instance's
 * wait loop and cancel rely on.
 */
package app.media.transfer;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpException;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

final class ConnectionTask implements Runnable {
    /**
     * Accepted client connection; it is closed here after a request is handled successfully.
     */
    final Socket socket;

    ConnectionTask(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void run() {
        try {
            // Sets a five-second read timeout and 8 KiB buffers, turns off the stale-connection
            // check and leaves Nagle's algorithm on.
            HttpParams params = new BasicHttpParams().setIntParameter("http.socket.timeout", 5000).setIntParameter("http.socket.buffer-size", 8192).setBooleanParameter("http.connection.stalecheck", false).setBooleanParameter("http.tcp.nodelay", false);
            // Response interceptors add the Date, Server, content length or chunking, and
            // Connection headers before the response is written.
            BasicHttpProcessor proc = new BasicHttpProcessor();
            proc.addInterceptor(new ResponseDate());
            proc.addInterceptor(new ResponseServer());
            proc.addInterceptor(new ResponseContent());
            proc.addInterceptor(new ResponseConnControl());
            HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
            LocalServer.ServerRequestHandler srh = new LocalServer.ServerRequestHandler(this.socket);
            // The wildcard pattern sends every request URI to the one handler, which does its own
            // path lookup.
            registry.register("*", srh);
            HttpService httpService = new HttpService(proc, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
            httpService.setHandlerResolver(registry);
            try {
                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                conn.bind(this.socket, params);
                BasicHttpContext context = new BasicHttpContext(null);
                try {
                    // Handles a single request; there is no keep-alive loop, so the socket is
                    // closed right after.
                    httpService.handleRequest(conn, context);
                    this.socket.close();
                } catch (HttpException ex) {
                    // HttpException is wrapped so that the outer catch handles every failure the
                    // same way.
                    throw new IOException(ex.getMessage());
                }
            } finally {
                // server stays null when the method was rejected or the path was unknown, because
                // handle sets it only after the method check and from the path lookup.
                if (srh.server != null) {
                    srh.server.activeSockets.remove(this.socket);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
