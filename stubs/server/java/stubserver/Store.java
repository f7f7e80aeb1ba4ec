/*
 * Part of the stand-in for the app's server (the real server is not served here), used by tests and
 * by the start command. The in-memory state, seeded from stubserver/seed.json on the class path,
 * and the JSON views of it that the endpoints answer with (names as in the app's model classes).
 * Every document (book or subject) has one id, which is also its document_id and its book_id or
 * subject_id, so every way the app addresses a document reaches the same one.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    // ---- the seed file's shape ----

    static final class Seed {
        Billing billing;
        List<Tab> tabs;
        List<Category> categories;
        List<SeedUser> users;
        List<SeedBook> books;
        List<Faculty> faculties;
        List<SeedSubject> subjects;
        List<SeedRecord> records;
        List<SeedComment> comments;
        List<SeedRating> ratings;
        List<Center> centers;
    }

    static final class Billing {
        int tax;
        int discount;
    }

    static final class SeedUser {
        int id;
        String mobile, name, email, gender, birthDate, image;
    }

    static final class SeedBook {
        int id, free, price, views;
        String name, description, author, image, createdAt;
        List<Integer> categories;
    }

    static final class SeedSubject {
        int id, year, price;
        String name, description, image;
    }

    static final class SeedRecord {
        int id, document, recorderId, free, views;
        long length;
        String fileName;
    }

    static final class SeedComment {
        Integer document, record;
        int user;
        String text, createdAt;
    }

    static final class SeedRating {
        int document, user, rate;
    }

    // ---- the state ----

    static final class Tab {
        int id, hidden;
        String name;
    }

    static final class Category {
        int id;
        String name;
    }

    static final class Faculty {
        String name, image;
        List<Year> years;
    }

    static final class Year {
        int id;
        String name;
    }

    static final class Center {
        String name, address, phone1, phone2, mapImage;
    }

    static final class Doc {
        int id;
        String type; // "book" or "subject"
        String name, description, image, author, createdAt;
        int price, views, yearId;
        boolean free;
        List<Integer> categories = new ArrayList<>();
        final List<Rec> records = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final Map<Integer, Integer> ratings = new LinkedHashMap<>(); // user id -> rate

        boolean isBook() {
            return "book".equals(type);
        }
    }

    static final class Rec {
        int id, recorderId, views;
        long length;
        String fileName;
        boolean free;
        Doc doc;
        String key; // the per-record key the file is encrypted with
        final List<Comment> comments = new ArrayList<>();

        boolean isFree() {
            return free || (doc.isBook() && doc.free);
        }
    }

    static final class Comment {
        final User user;
        final String text, createdAt;

        Comment(User user, String text, String createdAt) {
            this.user = user;
            this.text = text;
            this.createdAt = createdAt;
        }
    }

    static final class User {
        int id;
        String mobile, name = "", email = "", gender = "", birthDate = "", image;
        byte[] photo;
        String photoType;
        int photoVersion;
        String pushToken;
        final Set<Integer> boughtDocs = new LinkedHashSet<>();
        final Set<Integer> boughtRecords = new LinkedHashSet<>();
        final Map<Integer, Entry> cart = new LinkedHashMap<>();
        final Map<Integer, Entry> wishList = new LinkedHashMap<>();
    }

    /** A cart or wish list entry: a whole document (records == null) or some of its records. */
    static final class Entry {
        final int documentId;
        Set<Integer> records;

        Entry(int documentId, Set<Integer> records) {
            this.documentId = documentId;
            this.records = records;
        }
    }

    /** A sign-in attempt: the temp token of 101 and the code last made for it. */
    static final class Session {
        int id;
        String tempToken, mobile, code;
    }

    static final class Order {
        int id, userId, originalPrice, price;
        String createdAt, itemType, itemName, recordName; // recordName null for a whole document
    }

    /** A download token of 601, usable until 604 ends it. */
    static final class Download {
        String token;
        Rec rec;
        User user;
        boolean ended;
    }

    static final String SEED = "/stubserver/seed.json";

    final int tax, discount;
    final List<Tab> tabs;
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final List<Faculty> faculties;
    final Map<Integer, Year> years = new LinkedHashMap<>();
    final List<Center> centers;
    final Map<Integer, Doc> docs = new LinkedHashMap<>();
    final Map<Integer, Rec> records = new LinkedHashMap<>();
    final Map<Integer, User> usersById = new LinkedHashMap<>();
    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Session> verifiedUnder = new HashMap<>(); // mobile -> session it was verified with
    final Map<String, String> lastCode = new HashMap<>();       // mobile -> last code made
    final Map<String, Long> lastCodeAt = new HashMap<>();       // mobile -> when
    final Map<String, User> bearers = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Download> downloads = new LinkedHashMap<>();
    private int nextUserId = 1, nextSessionId = 1, nextOrderId = 1;

    Store() throws IOException {
        Seed seed;
        try (InputStream in = Store.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IOException(SEED + " is not on the class path");
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        tax = seed.billing.tax;
        discount = seed.billing.discount;
        tabs = seed.tabs;
        for (Category c : seed.categories) {
            categories.put(c.id, c);
        }
        faculties = seed.faculties;
        for (Faculty f : faculties) {
            for (Year y : f.years) {
                years.put(y.id, y);
            }
        }
        centers = seed.centers;
        for (SeedUser s : seed.users) {
            User u = new User();
            u.id = s.id;
            u.mobile = s.mobile;
            u.name = s.name;
            u.email = s.email;
            u.gender = s.gender;
            u.birthDate = s.birthDate;
            u.image = s.image;
            addUser(u);
        }
        for (SeedBook s : seed.books) {
            Doc d = new Doc();
            d.id = s.id;
            d.type = "book";
            d.name = s.name;
            d.description = s.description;
            d.author = s.author;
            d.free = s.free != 0;
            d.price = s.price;
            d.views = s.views;
            d.categories = s.categories;
            d.image = s.image;
            d.createdAt = s.createdAt;
            docs.put(d.id, d);
        }
        for (SeedSubject s : seed.subjects) {
            Doc d = new Doc();
            d.id = s.id;
            d.type = "subject";
            d.name = s.name;
            d.description = s.description;
            d.price = s.price;
            d.yearId = s.year;
            d.image = s.image;
            docs.put(d.id, d);
        }
        for (SeedRecord s : seed.records) {
            Rec r = new Rec();
            r.id = s.id;
            r.doc = docs.get(s.document);
            r.fileName = s.fileName;
            r.length = s.length;
            r.recorderId = s.recorderId;
            r.free = s.free != 0;
            r.views = s.views;
            r.key = Audio.newRecordKey();
            r.doc.records.add(r);
            records.put(r.id, r);
        }
        for (SeedComment s : seed.comments) {
            Comment c = new Comment(usersById.get(s.user), s.text, s.createdAt);
            if (s.document != null) {
                docs.get(s.document).comments.add(c);
            } else {
                records.get(s.record).comments.add(c);
            }
        }
        for (SeedRating s : seed.ratings) {
            docs.get(s.document).ratings.put(s.user, s.rate);
        }
    }

    private void addUser(User u) {
        usersById.put(u.id, u);
        usersByMobile.put(u.mobile, u);
        nextUserId = Math.max(nextUserId, u.id + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("963\\d{9}");
    }

    // ---- users and sign-in ----

    User userFor(String mobile) {
        User u = usersByMobile.get(mobile);
        if (u == null) {
            u = new User();
            u.id = nextUserId;
            u.mobile = mobile;
            addUser(u);
        }
        return u;
    }

    Session newSession(String mobile) {
        Session s = new Session();
        s.id = nextSessionId++;
        s.mobile = mobile;
        s.tempToken = Audio.randomHex(16);
        sessions.put(s.tempToken, s);
        newCode(s);
        return s;
    }

    /** Makes a 4-digit code for the session and prints it to the log, as the SMS would carry it. */
    void newCode(Session s) {
        s.code = String.format("%04d", (int) (Math.random() * 10000));
        lastCode.put(s.mobile, s.code);
        lastCodeAt.put(s.mobile, System.currentTimeMillis());
        System.out.println("verification code for " + s.mobile + ": " + s.code);
    }

    String issueBearer(User u) {
        String token = Audio.randomHex(24);
        bearers.put(token, u);
        return token;
    }

    // ---- purchases, cart and wish list ----

    boolean bought(User u, Rec r) {
        return u.boughtDocs.contains(r.doc.id) || u.boughtRecords.contains(r.id);
    }

    boolean inCart(User u, Rec r) {
        Entry e = u.cart.get(r.doc.id);
        return e != null && (e.records == null || e.records.contains(r.id));
    }

    /** 0 not bought, 1 in the cart, 2 bought. */
    int status(User u, Rec r) {
        if (bought(u, r)) {
            return 2;
        }
        return inCart(u, r) ? 1 : 0;
    }

    void markBought(User u, Doc d) {
        u.boughtDocs.add(d.id);
        u.cart.remove(d.id);
        u.wishList.remove(d.id);
        addOrder(u, d, null, d.price);
    }

    void markBought(User u, Rec r) {
        u.boughtRecords.add(r.id);
        dropRecord(u.cart, r);
        dropRecord(u.wishList, r);
        addOrder(u, r.doc, r.fileName, recordPrice(r));
    }

    private static void dropRecord(Map<Integer, Entry> list, Rec r) {
        Entry e = list.get(r.doc.id);
        if (e != null && e.records != null) {
            e.records.remove(r.id);
            if (e.records.isEmpty()) {
                list.remove(r.doc.id);
            }
        }
    }

    /** A record's share of its document's price: the price over the paid records, rounded up. */
    static int recordPrice(Rec r) {
        int paid = 0;
        for (Rec x : r.doc.records) {
            if (!x.isFree()) {
                paid++;
            }
        }
        return paid == 0 ? 0 : (r.doc.price + paid - 1) / paid;
    }

    private void addOrder(User u, Doc d, String recordName, int originalPrice) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.userId = u.id;
        o.createdAt = now();
        o.itemType = d.type;
        o.itemName = d.name;
        o.recordName = recordName;
        o.originalPrice = originalPrice;
        o.price = (int) Math.round(originalPrice * (100 + tax) / 100.0 * (100 - discount) / 100.0);
        orders.add(o);
    }

    // ---- downloads ----

    /** The record's finalUrl for a token: token first for an odd length, last for an even one. */
    static String finalUrl(String token, Rec r) {
        String processed = Audio.processed(String.valueOf(r.id), r.length);
        return r.length % 2 != 0 ? token + processed : processed + token;
    }

    Download newDownload(User u, Rec r) {
        Download d = new Download();
        d.token = Audio.randomHex(16);
        d.rec = r;
        d.user = u;
        downloads.put(d.token, d);
        return d;
    }

    /** The download whose token, joined with its record's processed string, is this finalUrl. */
    Download findDownload(String finalUrl) {
        for (Download d : downloads.values()) {
            if (finalUrl(d.token, d.rec).equals(finalUrl)) {
                return d;
            }
        }
        return null;
    }

    // ---- JSON views ----

    static double rating(Doc d) {
        if (d.ratings.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (int rate : d.ratings.values()) {
            sum += rate;
        }
        return Math.round(sum / d.ratings.size() * 10) / 10.0;
    }

    /** A book (Book/BookDetail) or a subject (Document). */
    JsonObject docJson(Doc d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("description", d.description);
        o.addProperty("records_number", d.records.size());
        o.addProperty("rating", rating(d));
        o.addProperty("image_location", d.image);
        o.addProperty("type", d.type);
        o.addProperty("document_id", d.id);
        if (d.isBook()) {
            o.addProperty("book_id", d.id);
            o.addProperty("author_name", d.author);
            o.addProperty("free", d.free ? 1 : 0);
            o.addProperty("price", d.price);
            o.addProperty("views", d.views);
            JsonArray cats = new JsonArray();
            for (int id : d.categories) {
                cats.add(categoryJson(categories.get(id)));
            }
            o.add("bookCategory", cats);
        } else {
            o.addProperty("subject_id", d.id);
        }
        return o;
    }

    static JsonObject categoryJson(Category c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        return o;
    }

    JsonObject recordJson(Rec r, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("length", r.length);
        o.addProperty("recorder_id", r.recorderId);
        o.addProperty("file_name", r.fileName);
        o.addProperty("status", status(u, r));
        o.addProperty("free", r.isFree() ? 1 : 0);
        o.addProperty("views", r.views);
        return o;
    }

    static JsonArray commentsJson(List<Comment> comments) {
        JsonArray a = new JsonArray();
        for (Comment c : comments) {
            JsonObject commenter = new JsonObject();
            commenter.addProperty("name", c.user.name == null || c.user.name.isEmpty() ? c.user.mobile : c.user.name);
            commenter.addProperty("image", c.user.image);
            JsonObject o = new JsonObject();
            o.addProperty("text", c.text);
            o.addProperty("created_at", c.createdAt);
            o.add("commentor", commenter);
            a.add(o);
        }
        return a;
    }

    static JsonObject profileJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("mobile_number", u.mobile);
        o.addProperty("image_location", u.image);
        o.addProperty("gender", u.gender);
        o.addProperty("birth_date", u.birthDate);
        return o;
    }

    static JsonObject sessionJson(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("api_temp_token", s.tempToken);
        o.addProperty("mobile_number", s.mobile);
        return o;
    }

    JsonArray entriesJson(Map<Integer, Entry> list) {
        JsonArray a = new JsonArray();
        for (Entry e : list.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("part", e.records == null ? 0 : 1);
            o.add("document", docJson(docs.get(e.documentId)));
            if (e.records == null) {
                o.add("part_ids", null);
            } else {
                JsonArray parts = new JsonArray();
                for (int id : e.records) {
                    JsonObject p = new JsonObject();
                    p.addProperty("partId", id);
                    p.addProperty("partName", records.get(id).fileName);
                    parts.add(p);
                }
                o.add("part_ids", parts);
            }
            a.add(o);
        }
        return a;
    }

    static JsonObject centerJson(Center c) {
        JsonObject o = new JsonObject();
        o.addProperty("name", c.name);
        o.addProperty("Address", c.address);
        o.addProperty("phone1", c.phone1);
        o.addProperty("phone2", c.phone2);
        o.addProperty("map_image", c.mapImage);
        return o;
    }

    JsonObject orderJson(Order order) {
        JsonObject item = new JsonObject();
        item.addProperty("type", order.itemType);
        item.addProperty("name", order.itemName);
        if (order.recordName == null) {
            item.add("records_info", null);
        } else {
            JsonObject record = new JsonObject();
            record.addProperty("file_name", order.recordName);
            JsonArray info = new JsonArray();
            info.add(record);
            item.add("records_info", info);
        }
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("price", order.price);
        o.addProperty("orginal_price", order.originalPrice);
        o.addProperty("quantity", items.size());
        o.addProperty("tax", tax);
        o.addProperty("discount", discount);
        o.addProperty("created_at", order.createdAt);
        o.add("items", items);
        o.add("center", centers.isEmpty() ? null : centerJson(centers.get(0)));
        return o;
    }
}
