// Stand-in replacement for the app's three backend servers (resto, tablebooker, myresto), which can't be reached from here.
package be.syderel.restobe.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ReplacementServer {

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final int mPort;
    private final Data mData;
    private HttpServer mServer;
    // The request being answered (handle is synchronized) and its non-blank parameters.
    private HttpExchange mExchange;
    private Map<String, String> mQuery;

    public ReplacementServer(int port) {
        mPort = port;
        mData = mGson.fromJson(new InputStreamReader(getClass().getResourceAsStream("/data.json"), UTF_8), Data.class);
    }

    public void start() {
        try {
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() { mServer.stop(0); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new ReplacementServer(port).start();
        System.out.println("Listening on http://127.0.0.1:" + port);
    }

    // data.json; maps read numbers as doubles (ratings show as 8.0).
    static class Data { List<Business> businesses; List<RestoList> lists; List<Restaurant> restaurants; List<User> users; }

    static class Business {
        String id, name, address, city, kitchen, tableBookerId, promotion;
        int budget, michelinStars, gaultMillauScore;
        boolean hasMenus;
        List<String> pictures;
        List<Map<String, Object>> menus, reviews;
    }

    static class RestoList { String id, name; List<String> businessIds; }

    /** openingDays: 1 = Monday .. 7 = Sunday; openingHours: [from, to) periods. */
    static class Restaurant {
        String id, name, restoId;
        boolean has_menu;
        int maxPersons;
        List<Integer> openingDays;
        List<List<String>> openingHours;
        List<Map<String, Object>> promotions, menus;
    }

    /** The fields a profile update changes. */
    static class Customer { String firstName, lastName, email, phone; }

    static class Profile extends Customer { String id, token; }

    static class User extends Profile {
        String password;
        List<Object> businessLists = new ArrayList<>();
        List<Booking> reservations = new ArrayList<>();
    }

    static class Booking { String id, tableBookerId, status, url; long offsetMinutes; int guests; }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        mExchange = exchange;
        String type = "application/" + (exchange.getRequestURI().getPath().startsWith("/resto/") ? "xml" : "json");
        int status = 200;
        Object reply;
        try {
            reply = route();
        } catch (Exception e) { // 404 unknown id or path, 401 unknown user, 409 email taken, 400 other bad input
            status = e instanceof NoSuchElementException ? 404 : e instanceof SecurityException ? 401
                    : e instanceof IllegalStateException ? 409 : 400;
            reply = status + " " + e;
            type = "text/plain";
        }
        byte[] body = reply instanceof byte[] png ? png : (reply instanceof String text ? text : type.endsWith("xml")
                ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml("", mGson.toJsonTree(reply))
                : mGson.toJson(reply, reply instanceof User ? Profile.class : Object.class)).getBytes(UTF_8); // a user shows its profile
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object route() throws Exception {
        mQuery = new HashMap<>();
        URI uri = mExchange.getRequestURI();
        for (String pair : Objects.toString(uri.getRawQuery(), "").split("&")) {
            String[] kv = URLDecoder.decode(pair, UTF_8).split("=", 2);
            if (kv.length > 1 && !kv[1].isBlank()) mQuery.put(kv[0], kv[1].trim());
        }
        // "/tablebooker/restaurants/tb1/menus": id tb1, path "tablebooker/restaurants/{id}/menus"; resto: id parameter
        String path = uri.getPath().substring(1), id = path.split("/").length > 2 ? path.split("/")[2] : mQuery.get("id");
        Restaurant r = path.startsWith("tablebooker/restaurants/") ? find(mData.restaurants, t -> t.id.equals(id)) : null;
        return switch (path.replaceFirst("^(tablebooker/\\w+/)[^/]+", "$1{id}")) {
            case "resto/business" -> obj("businessResponse", obj("business", businessXml(business(id))));
            case "resto/search" -> search();
            case "resto/lists" ->
                    obj("listsResponse", obj("status", "OK", "lists", mData.lists.stream().map(l -> obj("id", l.id, "name", l.name)).toList()));
            case "resto/lists/businesses" -> obj("listsBusinessesResponse", obj("status", "OK", "validationErrors", List.of(), "lists",
                    mData.lists.stream().filter(l -> l.businessIds.stream().anyMatch(b -> oneOf("businessId", b))).map(l -> obj("id", l.id,
                            "name", l.name, "businesses", l.businessIds.stream().map(b -> businessXml(business(b))).toList())).toList()));
            case "resto/suggestions" -> obj("suggestionsResponse", obj("suggestions", !mQuery.containsKey("term") ? List.of() : Stream.concat(
                    mData.businesses.stream().map(b -> obj("type", "restaurant", "id", b.id, "name", b.name)),
                    mData.businesses.stream().map(b -> obj("type", "location", "id", b.city, "name", b.city)).distinct())
                    .filter(s -> s.get("name").toString().toLowerCase().contains(mQuery.get("term").toLowerCase())).toList()));
            case "resto/menus" -> obj("menuTitlesResponse", obj("menuTitles", business(id).menus.stream()
                    .map(m -> obj("menuTypeId", m.get("menuTypeId"), "title", m.get("title"), "type", m.get("type"))).toList()));
            case "resto/menu" -> {
                var m = find(business(id).menus, t -> t.get("menuTypeId").equals(mQuery.get("menuTypeId")));
                yield obj("menuResponse", obj("content", m.get("url"), "title", m.get("title"), "type", "url"));
            }
            case "resto/reviews" -> obj("reviewsResponse", obj("reviews", business(id).reviews));
            case "tablebooker/restaurants/{id}" -> obj("id", id, "name", r.name, "has_menu", r.has_menu);
            case "tablebooker/restaurants/{id}/promotions" -> obj("promotions", r.promotions);
            case "tablebooker/restaurants/{id}/menus" -> r.menus;
            case "tablebooker/menus/{id}" -> find(mData.restaurants.stream().flatMap(t -> t.menus.stream()).toList(), m -> m.get("id").equals(id));
            case "tablebooker/restaurants/{id}/availability/days" -> obj("days", LocalDate.parse(mQuery.get("start"))
                    .datesUntil(LocalDate.parse(mQuery.get("end")).plusDays(1)).filter(day -> isOpen(r, day)).map(LocalDate::toString).toList());
            case "tablebooker/restaurants/{id}/availability/hours" -> obj("hours", r.openingHours.stream()
                    .filter(p -> isOpen(r, LocalDate.parse(mQuery.get("date")))).flatMap(p -> Stream.iterate(LocalTime.parse(p.get(0)),
                            t -> t.isBefore(LocalTime.parse(p.get(1))), t -> t.plusMinutes(30))).map(LocalTime::toString).toList());
            case "tablebooker/reservations" -> reservations(signedIn());
            case "myresto/login" -> {
                User login = body();
                yield user(u -> login.email.equalsIgnoreCase(u.email) && login.password.equals(u.password));
            }
            case "myresto/users" -> {
                User user = body();
                if (mData.users.stream().anyMatch(u -> user.email.equalsIgnoreCase(u.email))) throw new IllegalStateException();
                user.id = "u" + (mData.users.size() + 1);
                user.token = UUID.randomUUID().toString();
                mData.users.add(user);
                yield user;
            }
            case "myresto/user" -> { // GET, or PUT changes
                User user = signedIn(), changes = body();
                for (var f : Customer.class.getDeclaredFields()) if (changes != null && f.get(changes) != null) f.set(user, f.get(changes));
                yield user;
            }
            case "myresto/user/businesses" -> signedIn().businessLists;
            default -> {
                try (InputStream in = Optional.ofNullable(path.matches("resto/pictures/[\\w-]+\\.png")
                        ? getClass().getResourceAsStream(path.substring(5)) : null).orElseThrow()) {
                    yield in.readAllBytes();
                }
            }
        };
    }

    private static <T> T find(List<T> items, Predicate<T> test) { return items.stream().filter(test).findFirst().orElseThrow(); }

    private Business business(String id) { return find(mData.businesses, b -> b.id.equals(id)); }

    private User user(Predicate<User> test) { return mData.users.stream().filter(test).findFirst().orElseThrow(SecurityException::new); }

    private User signedIn() { return user(u -> u.token.equals(mExchange.getRequestHeaders().getFirst("X-Auth-Token"))); }

    private User body() { return mGson.fromJson(new InputStreamReader(mExchange.getRequestBody(), UTF_8), User.class); }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Members are elements, and so are array items, named as the array without its plural ending. */
    private static String xml(String name, JsonElement tree) {
        StringBuilder sb = new StringBuilder();
        if (tree.isJsonObject()) tree.getAsJsonObject().asMap().forEach((key, value) -> sb.append(xml(key, value)));
        else if (tree.isJsonArray()) tree.getAsJsonArray().forEach(e -> sb.append(xml(name.replaceFirst("(?<=ss)es$|s$", ""), e)));
        else sb.append(tree.getAsString().replace("&", "&amp;").replace("<", "&lt;"));
        return name.isEmpty() ? sb.toString() : "<" + name + ">" + sb + "</" + name + ">";
    }

    private Map<String, Object> businessXml(Business b) {
        String pictures = "http://" + mExchange.getRequestHeaders().getFirst("Host") + "/resto/pictures/";
        return obj("businessId", b.id, "name", b.name, "address", b.address, "city", b.city,
                "pictures", b.pictures.stream().map(p -> pictures + p + ".png").toList(), "hasMenus", b.hasMenus,
                "tableBookerId", b.tableBookerId, "promotion", b.promotion, "michelinStars", b.michelinStars, "gaultMillauScore", b.gaultMillauScore);
    }

    private Object search() {
        List<Business> located = mData.businesses.stream()
                .filter(b -> oneOf("city", b.city) && b.name.toLowerCase().contains(mQuery.getOrDefault("keyword", "").toLowerCase())).toList();
        List<Business> matching = located.stream().filter(b -> oneOf("cuisine", b.kitchen) && oneOf("priceRange", b.budget)).toList();
        return obj("searchResponse", obj("total", matching.size(),
                "businesses", matching.stream().skip(Integer.parseInt(mQuery.getOrDefault("offset", "0")))
                        .limit(Integer.parseInt(mQuery.getOrDefault("limit", "10"))).map(this::businessXml).toList(),
                "facets", List.of(
                        obj("name", "Kitchen", "selector", "KITCHEN_ID", "facetValues", located.stream().map(b -> b.kitchen).sorted().distinct()
                                .map(k -> obj("name", k.substring(0, 1).toUpperCase() + k.substring(1), "value", k)).toList()),
                        obj("name", "Budget", "selector", "BUDGET_ID", "facetValues", located.stream().map(b -> b.budget).sorted().distinct()
                                .map(n -> obj("name", "€".repeat(n), "value", n, "intValue", n * 25)).toList()))));
    }

    /** Whether the parameter is absent or holds value (comma-separated, any case). */
    private boolean oneOf(String name, Object value) {
        return !mQuery.containsKey(name) || List.of(mQuery.get(name).toLowerCase().split("\\s*,\\s*")).contains(("" + value).toLowerCase());
    }

    private boolean isOpen(Restaurant r, LocalDate day) {
        return Integer.parseInt(mQuery.getOrDefault("persons", "2")) <= r.maxPersons && r.openingDays.contains(day.getDayOfWeek().getValue());
    }

    private Object reservations(User user) {
        LocalDateTime now = LocalDateTime.now();
        String created = "%tF %<tT".formatted(now.minusDays(10));
        return obj("reservations", user.reservations.stream().filter(b -> oneOf("restaurant", b.tableBookerId)).map(b -> {
            Restaurant r = find(mData.restaurants, t -> t.id.equals(b.tableBookerId));
            LocalDateTime from = now.plusMinutes(b.offsetMinutes);
            return obj("id", b.id, "customer", mGson.toJsonTree(user, Customer.class),
                    "restaurant", obj("name", r.name, "restoId", r.restoId, "tableBookerId", r.id), "guests", b.guests,
                    "date_from", "%tF %<tT".formatted(from), "date_to", "%tF %<tT".formatted(from.plusHours(2)),
                    "status", b.status, "created", created, "updated", created, "url", b.url);
        }).toList());
    }
}
