/*
 * Part of the stand-in for the app's server (the real server is not served here), used by tests and
 * by the start command. The endpoints that the app's api/ package calls (the ids of URLs.getUrl),
 * routed as /api/<id>/<rest>, each answered from the Store's state. Every endpoint wants
 * "Authorization: Bearer <token>" (else 401) except the sign-in ones (101, 102, 104), the images
 * (0, which Glide loads) and the file download (603, whose signed finalUrl is its credential and
 * which the download library fetches without the app's headers).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Splits each /api/ path into a numeric id and the rest. Images, sign-in and the file download are
 * answered before any token check; every other route first finds the user by bearer token. A wrong
 * method gives 405 and an unknown id 404, but that check comes after the token check, so an
 * unknown id without a token gives 401. Handlers read and change the one Store, so steps chain:
 * 101 opens a session, 102 checks its code and issues a bearer, and a token from 601 serves 602
 * and 603 until 604 ends it, after which both give 410.
 */
final class Api {

    private final Store store;
    /** Seconds before 104 may send another code to the same number. */
    volatile int resendSeconds = 60;

    Api(Store store) {
        this.store = store;
    }

    Reply handle(Request q) throws IOException {
        if (!q.path.startsWith("/api/")) {
            return Reply.error(404, "not found");
        }
        String tail = q.path.substring("/api/".length());
        int slash = tail.indexOf('/');
        Integer id = Request.toInt(slash < 0 ? tail : tail.substring(0, slash));
        String rest = slash < 0 ? "" : tail.substring(slash + 1);
        if (id == null) {
            return Reply.error(404, "not found");
        }
        switch (id) {
            case 0: return q.method.equals("GET") ? image(rest) : notAllowed();
            case 101: return q.method.equals("POST") ? register(q) : notAllowed();
            case 102: return q.method.equals("POST") ? verify(q) : notAllowed();
            case 104: return q.method.equals("POST") ? resend(q) : notAllowed();
            case 603: return q.method.equals("GET") ? file(rest) : notAllowed();
            default: break;
        }
        Store.User u = q.bearer == null ? null : store.bearers.get(q.bearer);
        if (u == null) {
            return Reply.error(401, "unauthenticated");
        }
        String m = q.method;
        switch (id) {
            case 105: return m.equals("POST") ? updateProfile(q, u, rest) : notAllowed();
            case 106: return m.equals("PUT") || m.equals("POST") ? pushToken(q, u) : notAllowed();
            case 107: return m.equals("GET") ? tabs() : notAllowed();
            case 200: return m.equals("GET") ? book(rest) : notAllowed();
            case 201: return m.equals("GET") ? categories() : notAllowed();
            case 202: return m.equals("GET") ? booksOfCategory(rest) : notAllowed();
            case 203: return m.equals("GET") ? documentComments(rest) : notAllowed();
            case 204: return m.equals("POST") ? addDocumentComment(q, u) : notAllowed();
            case 205: return m.equals("GET") ? newestBooks() : notAllowed();
            case 300: return m.equals("GET") ? subject(rest) : notAllowed();
            case 301: return m.equals("GET") ? faculties() : notAllowed();
            case 303: return m.equals("GET") ? subjectsOfYear(rest) : notAllowed();
            case 304: return m.equals("GET") ? recordComments(rest) : notAllowed();
            case 305: return m.equals("POST") ? addRecordComment(q, u) : notAllowed();
            case 401: return m.equals("GET") ? records(rest, u) : notAllowed();
            case 402: return m.equals("POST") ? rate(q, u) : notAllowed();
            case 501: return m.equals("GET") ? centers() : notAllowed();
            case 601: return m.equals("GET") ? downloadToken(rest, u) : notAllowed();
            case 602: return m.equals("GET") ? address(rest, u) : notAllowed();
            case 604: return m.equals("DELETE") ? endDownload(rest, u) : notAllowed();
            case 701: return m.equals("GET") ? Reply.ok(store.entriesJson(u.cart)) : notAllowed();
            case 702: return m.equals("POST") ? add(q, u, u.cart) : notAllowed();
            case 703: return m.equals("DELETE") ? remove(q, u.cart) : notAllowed();
            case 801: return m.equals("GET") ? Reply.ok(store.entriesJson(u.wishList)) : notAllowed();
            case 802: return m.equals("POST") ? add(q, u, u.wishList) : notAllowed();
            case 803: return m.equals("DELETE") ? remove(q, u.wishList) : notAllowed();
            case 804: return m.equals("POST") ? moveToCart(q, u) : notAllowed();
            case 805: return m.equals("GET") ? bought(u) : notAllowed();
            case 806: return m.equals("GET") ? sales(u) : notAllowed();
            default: return Reply.error(404, "unknown endpoint " + id);
        }
    }

    private static Reply notAllowed() {
        return Reply.error(405, "method not allowed");
    }

    // ---- 0: images ----

    private Reply image(String path) throws IOException {
        if (path.startsWith("users/")) {
            for (Store.User u : store.usersById.values()) {
                if (path.equals(u.image) && u.photo != null) {
                    return new Reply(200, u.photoType, u.photo);
                }
            }
            return Reply.error(404, "no such image");
        }
        if (!path.matches("images/[A-Za-z0-9_.-]+") || path.contains("..")) {
            return Reply.error(404, "no such image");
        }
        try (InputStream in = Api.class.getResourceAsStream("/stubserver/" + path)) {
            if (in == null) {
                return Reply.error(404, "no such image");
            }
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            return new Reply(200, type, Request.readAll(in));
        }
    }

    // ---- 101, 102, 104: sign-in ----

    private Reply register(Request q) {
        String mobile = q.param("mobile_number");
        if (!Store.isMobile(mobile)) {
            return Reply.error(422, "mobile_number must be 963 followed by 9 digits");
        }
        Store.Session s = store.newSession(mobile);
        JsonObject body = new JsonObject();
        body.add("data", Store.sessionJson(s));
        return Reply.ok(body);
    }

    private Reply verify(Request q) {
        Store.Session s = store.sessions.get(q.param("api_temp_token"));
        if (s == null) {
            return Reply.error(404, "unknown api_temp_token");
        }
        String code = q.param("verification_code");
        if (s.code == null || !s.code.equals(code)) {
            return Reply.error(422, "wrong verification code");
        }
        s.code = null; // a code signs in once
        store.verifiedUnder.put(s.mobile, s);
        Store.User u = store.userFor(s.mobile);
        JsonObject body = new JsonObject();
        body.addProperty("new_token", store.issueBearer(u));
        body.add("user_information", Store.profileJson(u));
        return Reply.ok(body);
    }

    private Reply resend(Request q) {
        Store.Session s = store.sessions.get(q.param("api_temp_token"));
        if (s == null) {
            return Reply.error(404, "unknown api_temp_token");
        }
        Store.Session verified = store.verifiedUnder.get(s.mobile);
        if (verified != null && verified.id > s.id) {
            return Reply.error(404, "the number was verified on another device");
        }
        Long last = store.lastCodeAt.get(s.mobile);
        long wait = last == null ? 0 : last + resendSeconds * 1000L - System.currentTimeMillis();
        if (wait > 0) {
            JsonObject body = new JsonObject();
            body.addProperty("time_remaining", (int) ((wait + 999) / 1000));
            return Reply.json(403, body);
        }
        store.newCode(s);
        return Reply.message("code sent");
    }

    // ---- 105, 106: profile ----

    private Reply updateProfile(Request q, Store.User u, String rest) {
        Integer userId = Request.toInt(rest);
        if (userId == null || userId != u.id) {
            return Reply.error(403, "not your profile");
        }
        String name = q.param("name");
        String email = q.param("email");
        String gender = q.param("gender");
        String birthDate = q.param("birth_date");
        if (name != null && name.isEmpty()) {
            return Reply.error(422, "name is required");
        }
        if (email != null && !email.isEmpty()) {
            if (!email.contains("@")) {
                return Reply.error(422, "email is not valid");
            }
            for (Store.User other : store.usersById.values()) {
                if (other != u && email.equalsIgnoreCase(other.email)) {
                    return Reply.error(422, "one of the fields is unique and should not be duplicated");
                }
            }
        }
        if (gender != null && !gender.matches("M|F|")) {
            return Reply.error(422, "gender must be M, F or empty");
        }
        if (birthDate != null && !birthDate.matches("(\\d{4}-\\d{2}-\\d{2})?")) {
            return Reply.error(422, "birth_date must be yyyy-MM-dd");
        }
        if (name != null) {
            u.name = name;
        }
        if (email != null) {
            u.email = email;
        }
        if (gender != null) {
            u.gender = gender;
        }
        if (birthDate != null) {
            u.birthDate = birthDate;
        }
        Request.FilePart image = q.files.get("image_location");
        if (image != null && image.bytes.length > 0) {
            boolean png = image.contentType.toLowerCase().contains("png");
            u.photo = image.bytes;
            u.photoType = png ? "image/png" : "image/jpeg";
            u.photoVersion++;
            u.image = "users/" + u.id + "/" + u.photoVersion + (png ? ".png" : ".jpg");
        }
        return Reply.ok(Store.profileJson(u));
    }

    private Reply pushToken(Request q, Store.User u) {
        String token = q.param("token");
        if (token == null || token.isEmpty()) {
            return Reply.error(422, "token is required");
        }
        u.pushToken = token;
        return Reply.message("token saved");
    }

    // ---- 107, 200-205: home and books ----

    private Reply tabs() {
        JsonArray tabs = new JsonArray();
        for (Store.Tab t : store.tabs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("hidden", t.hidden);
            tabs.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("tabs", tabs);
        return Reply.ok(body);
    }

    private Store.Doc doc(String idText, String type) {
        Integer id = Request.toInt(idText);
        Store.Doc d = id == null ? null : store.docs.get(id);
        return d != null && (type == null || type.equals(d.type)) ? d : null;
    }

    private Reply book(String rest) {
        Store.Doc d = doc(rest, "book");
        if (d == null) {
            return Reply.error(404, "no such book");
        }
        JsonArray book = new JsonArray();
        book.add(store.docJson(d));
        JsonObject body = new JsonObject();
        body.add("book", book);
        body.addProperty("book_records_count", d.records.size());
        return Reply.ok(body);
    }

    private Reply categories() {
        JsonArray a = new JsonArray();
        for (Store.Category c : store.categories.values()) {
            a.add(Store.categoryJson(c));
        }
        return Reply.ok(a);
    }

    private Reply booksOfCategory(String rest) {
        Integer id = Request.toInt(rest);
        JsonArray a = new JsonArray();
        for (Store.Doc d : store.docs.values()) {
            if (d.isBook() && d.categories.contains(id)) {
                a.add(store.docJson(d));
            }
        }
        return a.size() == 0 ? Reply.error(404, "no books in this category") : Reply.ok(a);
    }

    private Reply newestBooks() {
        List<Store.Doc> books = new ArrayList<>();
        for (Store.Doc d : store.docs.values()) {
            if (d.isBook()) {
                books.add(d);
            }
        }
        books.sort((a, b) -> b.createdAt.compareTo(a.createdAt));
        JsonArray a = new JsonArray();
        for (Store.Doc d : books) {
            a.add(store.docJson(d));
        }
        JsonObject body = new JsonObject();
        body.add("books", a);
        return Reply.ok(body);
    }

    private Reply documentComments(String rest) {
        Store.Doc d = doc(rest, null);
        return d == null ? Reply.error(404, "no such document") : Reply.ok(Store.commentsJson(d.comments));
    }

    private Reply addDocumentComment(Request q, Store.User u) {
        Store.Doc d = doc(q.param("document_id"), null);
        if (d == null) {
            return Reply.error(404, "no such document");
        }
        String text = q.param("text");
        if (text == null || text.isEmpty()) {
            return Reply.error(422, "text is required");
        }
        d.comments.add(new Store.Comment(u, text, Store.now()));
        return Reply.message("comment added");
    }

    // ---- 300-305: faculties and subjects ----

    private Reply subject(String rest) {
        Store.Doc d = doc(rest, "subject");
        if (d == null) {
            return Reply.error(404, "no such subject");
        }
        JsonArray subject = new JsonArray();
        subject.add(store.docJson(d));
        JsonObject body = new JsonObject();
        body.add("subject", subject);
        body.addProperty("subject_records_count", d.records.size());
        return Reply.ok(body);
    }

    private Reply faculties() {
        JsonArray a = new JsonArray();
        for (Store.Faculty f : store.faculties) {
            JsonArray years = new JsonArray();
            for (Store.Year y : f.years) {
                int subjects = 0;
                for (Store.Doc d : store.docs.values()) {
                    if (!d.isBook() && d.yearId == y.id) {
                        subjects++;
                    }
                }
                JsonObject year = new JsonObject();
                year.addProperty("id", y.id);
                year.addProperty("name", y.name);
                year.addProperty("subjects", subjects);
                years.add(year);
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", f.name);
            o.addProperty("image_location", f.image);
            o.add("years", years);
            a.add(o);
        }
        return a.size() == 0 ? Reply.error(404, "no faculties") : Reply.ok(a);
    }

    private Reply subjectsOfYear(String rest) {
        Integer id = Request.toInt(rest);
        if (id == null || !store.years.containsKey(id)) {
            return Reply.error(404, "no such year");
        }
        JsonArray a = new JsonArray();
        for (Store.Doc d : store.docs.values()) {
            if (!d.isBook() && d.yearId == id) {
                a.add(store.docJson(d));
            }
        }
        return Reply.ok(a);
    }

    private Reply recordComments(String rest) {
        Integer id = Request.toInt(rest);
        Store.Rec r = id == null ? null : store.records.get(id);
        return r == null ? Reply.error(404, "no such record") : Reply.ok(Store.commentsJson(r.comments));
    }

    private Reply addRecordComment(Request q, Store.User u) {
        Integer id = q.intParam("record_id");
        Store.Rec r = id == null ? null : store.records.get(id);
        if (r == null) {
            return Reply.error(404, "no such record");
        }
        String text = q.param("text");
        if (text == null || text.isEmpty()) {
            return Reply.error(422, "text is required");
        }
        r.comments.add(new Store.Comment(u, text, Store.now()));
        return Reply.message("comment added");
    }

    // ---- 401, 402: records and rating ----

    private Reply records(String rest, Store.User u) {
        Store.Doc d = doc(rest, null);
        if (d == null || d.records.isEmpty()) {
            return Reply.error(404, "no records");
        }
        JsonArray a = new JsonArray();
        for (Store.Rec r : d.records) {
            a.add(store.recordJson(r, u));
        }
        return Reply.ok(a);
    }

    private Reply rate(Request q, Store.User u) {
        Store.Doc d = doc(q.param("document_id"), null);
        if (d == null) {
            return Reply.error(404, "no such document");
        }
        Integer rate = q.intParam("rate");
        if (rate == null || rate < 1 || rate > 5) {
            return Reply.error(422, "rate must be 1 to 5");
        }
        if (d.ratings.containsKey(u.id)) {
            return Reply.error(403, "already rated");
        }
        d.ratings.put(u.id, rate);
        JsonObject body = new JsonObject();
        body.addProperty("message", "rated");
        body.addProperty("rating", Store.rating(d));
        return Reply.ok(body);
    }

    // ---- 501: centers ----

    private Reply centers() {
        JsonArray a = new JsonArray();
        for (Store.Center c : store.centers) {
            a.add(Store.centerJson(c));
        }
        return a.size() == 0 ? Reply.error(404, "no centers") : Reply.ok(a);
    }

    // ---- 601-604: the download chain ----

    private Reply downloadToken(String rest, Store.User u) {
        Integer id = Request.toInt(rest);
        Store.Rec r = id == null ? null : store.records.get(id);
        if (r == null) {
            return Reply.error(404, "no such record");
        }
        if (!r.isFree() && !store.bought(u, r)) {
            return Reply.error(403, "record not bought");
        }
        JsonObject body = new JsonObject();
        body.addProperty("url", store.newDownload(u, r).token);
        return Reply.ok(body);
    }

    private Reply address(String finalUrl, Store.User u) {
        Store.Download d = store.findDownload(finalUrl);
        if (d == null) {
            return Reply.error(404, "no such download");
        }
        if (d.user != u) {
            return Reply.error(403, "not your download");
        }
        if (d.ended) {
            return Reply.error(410, "download ended");
        }
        JsonObject body = new JsonObject();
        body.addProperty("address", Audio.wrapKey(d.rec.key));
        return Reply.ok(body);
    }

    private Reply file(String finalUrl) {
        Store.Download d = store.findDownload(finalUrl);
        if (d == null) {
            return Reply.error(404, "no such download");
        }
        if (d.ended) {
            return Reply.error(410, "download ended");
        }
        d.rec.views++;
        return new Reply(200, Reply.JSON, Audio.encryptedFile(d.rec.key, sound(d.rec)));
    }

    /** The plain sound of a record: one second of a tone whose pitch follows the record id. */
    static byte[] sound(Store.Rec r) {
        return Audio.sineWav(300 + (r.id % 10) * 50);
    }

    /** Ends the token; ending it again is also ok (a cancelled download reports twice). */
    private Reply endDownload(String finalUrl, Store.User u) {
        Store.Download d = store.findDownload(finalUrl);
        if (d == null) {
            return Reply.error(404, "no such download");
        }
        if (d.user != u) {
            return Reply.error(403, "not your download");
        }
        d.ended = true;
        return Reply.message("download ended");
    }

    // ---- 701-805: cart, wish list, purchases ----

    /** part_ids: the text "null" (whole document) or a JSON array of record ids. */
    private static List<Integer> partIds(String text) {
        if (text == null || text.isEmpty() || text.equals("null")) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonArray()) {
                return null;
            }
            for (JsonElement x : e.getAsJsonArray()) {
                ids.add(x.getAsInt());
            }
        } catch (RuntimeException bad) {
            return null;
        }
        return ids;
    }

    private Reply add(Request q, Store.User u, Map<Integer, Store.Entry> list) {
        Store.Doc d = doc(q.param("document_id"), null);
        if (d == null) {
            return Reply.error(404, "no such document");
        }
        Integer part = q.intParam("part");
        if (part == null || part == 0) {
            if (d.isBook() && d.free) {
                return Reply.error(422, "the document is free");
            }
            if (u.boughtDocs.contains(d.id)) {
                return Reply.error(400, "already bought");
            }
            Store.Entry e = list.get(d.id);
            if (e != null && e.records == null) {
                return Reply.error(400, "already added");
            }
            list.put(d.id, new Store.Entry(d.id, null));
            return Reply.message("added");
        }
        List<Integer> ids = partIds(q.param("part_ids"));
        if (ids == null || ids.isEmpty()) {
            return Reply.error(422, "part_ids must list records");
        }
        Store.Entry e = list.get(d.id);
        Set<Integer> fresh = new LinkedHashSet<>();
        for (int id : ids) {
            Store.Rec r = store.records.get(id);
            if (r == null || r.doc != d) {
                return Reply.error(422, "record " + id + " is not part of document " + d.id);
            }
            boolean there = e != null && (e.records == null || e.records.contains(id));
            if (!there && !r.isFree() && !store.bought(u, r)) {
                fresh.add(id);
            }
        }
        if (fresh.isEmpty()) {
            return Reply.error(400, "already added");
        }
        if (e == null) {
            e = new Store.Entry(d.id, new LinkedHashSet<Integer>());
            list.put(d.id, e);
        }
        e.records.addAll(fresh);
        return Reply.message("added");
    }

    private Reply remove(Request q, Map<Integer, Store.Entry> list) {
        Integer docId = q.intParam("document_id");
        Store.Entry e = docId == null ? null : list.get(docId);
        if (e == null) {
            return Reply.error(404, "not in the list");
        }
        Integer part = q.intParam("part");
        if (part == null || part == 0) {
            list.remove(docId);
            return Reply.message("removed");
        }
        Integer partId = q.intParam("part_id");
        if (partId == null || e.records == null || !e.records.remove(partId)) {
            return Reply.error(404, "not in the list");
        }
        if (e.records.isEmpty()) {
            list.remove(docId);
        }
        return Reply.message("removed");
    }

    private Reply moveToCart(Request q, Store.User u) {
        Integer docId = q.intParam("document_id");
        Store.Entry w = docId == null ? null : u.wishList.get(docId);
        if (w == null) {
            return Reply.error(404, "not in the wish list");
        }
        Store.Entry c = u.cart.get(docId);
        Integer part = q.intParam("part");
        if (part == null || part == 0 || w.records == null) {
            u.wishList.remove(docId);
            if (w.records == null) {
                u.cart.put(docId, w);
            } else if (c == null) {
                u.cart.put(docId, w);
            } else if (c.records != null) {
                c.records.addAll(w.records);
            }
            return Reply.message("moved");
        }
        Integer partId = q.intParam("part_id");
        if (partId == null || !w.records.remove(partId)) {
            return Reply.error(404, "not in the wish list");
        }
        if (w.records.isEmpty()) {
            u.wishList.remove(docId);
        }
        if (c == null) {
            c = new Store.Entry(docId, new LinkedHashSet<Integer>());
            u.cart.put(docId, c);
        }
        if (c.records != null) {
            c.records.add(partId);
        }
        return Reply.message("moved");
    }

    private Reply bought(Store.User u) {
        JsonArray books = new JsonArray();
        JsonArray subjects = new JsonArray();
        for (Store.Doc d : store.docs.values()) {
            boolean any = u.boughtDocs.contains(d.id);
            for (Store.Rec r : d.records) {
                any |= u.boughtRecords.contains(r.id);
            }
            if (any) {
                (d.isBook() ? books : subjects).add(store.docJson(d));
            }
        }
        JsonObject body = new JsonObject();
        body.add("books", books);
        body.add("subjects", subjects);
        return Reply.ok(body);
    }

    private Reply sales(Store.User u) {
        JsonArray sales = new JsonArray();
        for (Store.Order o : store.orders) {
            if (o.userId == u.id) {
                sales.add(store.orderJson(o));
            }
        }
        if (sales.size() == 0) {
            return Reply.error(404, "no sales");
        }
        JsonObject body = new JsonObject();
        body.add("sales", sales);
        return Reply.ok(body);
    }
}
