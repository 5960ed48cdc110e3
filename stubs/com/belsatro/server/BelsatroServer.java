package com.belsatro.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Stand-in for the Belsatro server: a GET gets the file at its path, 401 for users/ without Authorization. */
public class BelsatroServer {

    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    public BelsatroServer(File folder) throws IOException {
        server.createContext("/", (exchange) -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path);
            int status = path.startsWith("/users/") && !exchange.getRequestHeaders().containsKey("Authorization") ? 401 : file.isFile() ? 200 : 404;
            exchange.sendResponseHeaders(status, status == 200 ? file.length() : -1);
            if(status == 200) Files.copy(file.toPath(), exchange.getResponseBody());
            exchange.close();
        });
        server.start();
    }

    public String getUrl(){ return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/"; }

    public void stop(){ server.stop(0); }
}
