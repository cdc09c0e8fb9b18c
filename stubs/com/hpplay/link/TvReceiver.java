// Stand-in for a TV running a cast receiver: a socket server on 127.0.0.1 that answers every request it gets
// (GET /server-info, POST /play, the /app_danmu_* posts) with "HTTP/1.1 200 OK" and keeps the text of each one.
// setting(name, version) gives its entry for the "hpplay.receivers" property that HpplayLinkControl discovers.
package com.hpplay.link;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TvReceiver implements Closeable {
    private final ServerSocket server;
    private final List<String> requests = new CopyOnWriteArrayList<String>();

    public TvReceiver() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        start(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = server.accept();
                        start(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "tv-receiver");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String request;
            while ((request = LinkConnectControl.readMessage(in)) != null) {
                requests.add(request);
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                out.flush();
            }
            socket.close();
        } catch (IOException e) {
            // connection closed by the phone
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String setting(String name, int version) {
        return name + ",127.0.0.1," + getPort() + "," + version;
    }

    /** The requests received so far, oldest first. */
    public List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
