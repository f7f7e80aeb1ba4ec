/*
 * Stand-in for the app's server (the real server is not served here), for tests and the start
 * command. It serves the API that the app's api/ package calls (the ids of URLs.getUrl) on
 * 127.0.0.1 with the JDK's com.sun.net.httpserver, at the base http://127.0.0.1:<port>/api that
 * the native stand-in's whisper.server setting names, from in-memory state seeded from
 * stubserver/seed.json.
 *
 * Tests start it in-process (StandInServer.start(0)); the start command runs it as its own process:
 *   java -cp <test-classes>:<gson jar> stubserver.StandInServer <port>
 * It prints "stand-in server on http://127.0.0.1:PORT/api", each verification code it sends, and
 * one line per request to stdout. The audio key is the whisper.audioKey setting (same default as
 * the native stand-in). Payment is never taken: only markBought/markRecordBought mark something
 * bought.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    private final Store store;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService executor;

    private StandInServer(int port) throws IOException {
        store = new Store();
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/api, the value for the whisper.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            Request request = Request.read(exchange);
            synchronized (store) {
                reply = api.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            reply = Reply.error(500, String.valueOf(e));
        }
        System.out.println(line + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // ---- for tests: payment and sign-in ----

    /** The last code 101 or 104 made for the number (963 + 9 digits), or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCode.get(mobile);
        }
    }

    /** A bearer token for the number, as 101 and 102 would give (the user is made if new). */
    public String signIn(String mobile) {
        synchronized (store) {
            return store.issueBearer(user(mobile));
        }
    }

    /** Marks a whole book or subject bought, as if paid at a center; makes one order (806). */
    public void markBought(String mobile, int documentId) {
        synchronized (store) {
            Store.Doc d = store.docs.get(documentId);
            if (d == null) {
                throw new IllegalArgumentException("no document " + documentId);
            }
            store.markBought(user(mobile), d);
        }
    }

    /** Marks one paid record bought, as if paid at a center; makes one order (806). */
    public void markRecordBought(String mobile, int recordId) {
        synchronized (store) {
            Store.Rec r = store.records.get(recordId);
            if (r == null) {
                throw new IllegalArgumentException("no record " + recordId);
            }
            if (r.isFree()) {
                throw new IllegalArgumentException("record " + recordId + " is free");
            }
            store.markBought(user(mobile), r);
        }
    }

    /** 104 waits this many seconds between codes to one number (default 60). */
    public void setResendSeconds(int seconds) {
        api.resendSeconds = seconds;
    }

    // ---- for tests: stored state ----

    /** The stored profile as 102 and 105 answer it, or null for an unknown number. */
    public JsonObject profile(String mobile) {
        synchronized (store) {
            Store.User u = store.usersByMobile.get(mobile);
            return u == null ? null : Store.profileJson(u);
        }
    }

    /** The photo bytes 105 stored for the number, or null. */
    public byte[] photo(String mobile) {
        synchronized (store) {
            Store.User u = store.usersByMobile.get(mobile);
            return u == null ? null : u.photo;
        }
    }

    /** The push token 106 stored for the number, or null. */
    public String pushToken(String mobile) {
        synchronized (store) {
            Store.User u = store.usersByMobile.get(mobile);
            return u == null ? null : u.pushToken;
        }
    }

    /** The texts of a book's or subject's comments, oldest first. */
    public List<String> comments(int documentId) {
        synchronized (store) {
            Store.Doc d = store.docs.get(documentId);
            return d == null ? new ArrayList<String>() : texts(d.comments);
        }
    }

    /** The texts of a record's comments, oldest first. */
    public List<String> recordComments(int recordId) {
        synchronized (store) {
            Store.Rec r = store.records.get(recordId);
            return r == null ? new ArrayList<String>() : texts(r.comments);
        }
    }

    /** The rate the number gave a document, or null. */
    public Integer rating(String mobile, int documentId) {
        synchronized (store) {
            Store.User u = store.usersByMobile.get(mobile);
            Store.Doc d = store.docs.get(documentId);
            return u == null || d == null ? null : d.ratings.get(u.id);
        }
    }

    /** The cart as 701 answers it. */
    public JsonArray cart(String mobile) {
        synchronized (store) {
            Store.User u = store.usersByMobile.get(mobile);
            return u == null ? new JsonArray() : store.entriesJson(u.cart);
        }
    }

    /** The wish list as 801 answers it. */
    public JsonArray wishList(String mobile) {
        synchronized (store) {
            Store.User u = store.usersByMobile.get(mobile);
            return u == null ? new JsonArray() : store.entriesJson(u.wishList);
        }
    }

    /** The plain WAV that 603 serves encrypted for a record. */
    public byte[] sound(int recordId) {
        synchronized (store) {
            Store.Rec r = store.records.get(recordId);
            if (r == null) {
                throw new IllegalArgumentException("no record " + recordId);
            }
            return Api.sound(r);
        }
    }

    /** How many download tokens 601 gave that 604 has not ended. */
    public int openDownloads() {
        synchronized (store) {
            int open = 0;
            for (Store.Download d : store.downloads.values()) {
                if (!d.ended) {
                    open++;
                }
            }
            return open;
        }
    }

    private Store.User user(String mobile) {
        if (!Store.isMobile(mobile)) {
            throw new IllegalArgumentException("not a number 963 + 9 digits: " + mobile);
        }
        return store.userFor(mobile);
    }

    private static List<String> texts(List<Store.Comment> comments) {
        List<String> texts = new ArrayList<>();
        for (Store.Comment c : comments) {
            texts.add(c.text);
        }
        return texts;
    }
}
