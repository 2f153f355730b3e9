// Stand-in replacement for the app's three backend servers (resto, tablebooker, myresto), which can't be reached from here.
package be.syderel.restobe.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Answers the resto (XML), tablebooker (JSON) and myresto (JSON) calls of the app from the data set
 * in data.json, read from the class path. Users registered or edited through myresto live as long as
 * this instance.
 */
public class ReplacementServer {

    private static final String XML = "application/xml; charset=UTF-8";
    private static final String JSON = "application/json; charset=UTF-8";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    private static final int MAX_DAYS_PER_REQUEST = 400;

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final int mPort;
    private final Data mData;
    private HttpServer mServer;

    public ReplacementServer(int port) {
        mPort = port;
        InputStream in = ReplacementServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IllegalStateException("data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            mData = mGson.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("data.json can't be read", e);
        }
    }

    public void start() {
        try {
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("can't listen on 127.0.0.1:" + mPort, e);
        }
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new ReplacementServer(port).start();
        System.out.println("Replacement server listening on http://127.0.0.1:" + port);
    }

    // ---- data set (field names as in data.json) ----

    static class Data { List<Business> businesses; List<RestoList> lists; List<Restaurant> restaurants; List<User> users; }

    static class Business {
        String id, name, address, city, kitchen, tableBookerId, promotion;
        int budget, michelinStars, gaultMillauScore;
        boolean hasMenus;
        List<String> pictures = new ArrayList<>();
        List<MenuTitle> menus = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
    }

    static class MenuTitle { String menuTypeId, title, type, url; }

    static class Review { String reviewId, language, content, userDescription, creationDate; double rating1, rating2, rating3; }

    static class RestoList { String id, name; List<String> businessIds; }

    /** openingDays: 1 = Monday .. 7 = Sunday; openingHours: [from, to) periods, "HH:mm". */
    static class Restaurant {
        String id, name, restoId;
        @SerializedName("has_menu") boolean hasMenu;
        List<Integer> openingDays;
        List<List<String>> openingHours;
        int maxPersons;
        List<IdName> promotions = new ArrayList<>();
        List<Menu> menus = new ArrayList<>();
    }

    static class IdName { String id, name; }

    static class Menu { String id, name; List<String> items; }

    /** Also the shape of the login, registration and profile request bodies. */
    static class User {
        String id, firstName, lastName, email, password, phone, token;
        List<UserBusinessList> businessLists = new ArrayList<>();
        List<ReservationData> reservations = new ArrayList<>();
    }

    static class UserBusinessList { String id, name; List<String> businessIds; }

    /** offsetMinutes: the reservation starts that long after (or, negative, before) the request. */
    static class ReservationData { String id, tableBookerId, status, url; long offsetMinutes; int guests; }

    // ---- plumbing ----

    private static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private record Reply(int status, String contentType, byte[] body) { }

    private static class Request {
        String method, path, host, token, body;
        Map<String, String> query = new HashMap<>();

        String param(String name) {
            String value = query.get(name);
            return value == null || value.isBlank() ? null : value.trim();
        }

        String required(String name) {
            return Optional.ofNullable(param(name)).orElseThrow(() -> new HttpError(400, "missing parameter " + name));
        }

        int intParam(String name, int fallback) {
            String value = param(name);
            return value == null ? fallback : Integer.parseInt(value);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(read(exchange));
        } catch (HttpError e) {
            reply = text(e.status, e.getMessage());
        } catch (JsonParseException | IllegalArgumentException | DateTimeException e) {
            reply = text(400, "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = text(500, "server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        request.token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        request.path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                request.query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    private Reply route(Request request) throws IOException {
        String[] parts = request.path.split("/", 2);
        String path = parts.length > 1 ? parts[1] : "";
        if (parts[0].equals("myresto")) {
            return myresto(request, path);
        }
        if (!request.method.equals("GET")) {
            throw new HttpError(405, "method not allowed");
        }
        if (parts[0].equals("resto")) {
            return resto(request, path);
        }
        if (parts[0].equals("tablebooker")) {
            String[] t = path.split("/", 3);
            String id = t.length > 1 ? t[1] : null;
            return tablebooker(request, id == null ? path : t[0] + "/{id}" + (t.length > 2 ? "/" + t[2] : ""), id);
        }
        throw new HttpError(404, "unknown path");
    }

    private static Reply text(int status, String message) {
        return new Reply(status, "text/plain; charset=UTF-8", (status + " " + message).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply xml(StringBuilder sb) {
        return new Reply(200, XML, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + sb).getBytes(StandardCharsets.UTF_8));
    }

    private Reply json(Object value) {
        return new Reply(200, JSON, mGson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** Appends one escaped element per name/value pair (null value: empty element). */
    private static StringBuilder el(StringBuilder sb, Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            String text = value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            sb.append('<').append(namesAndValues[i]).append('>').append(text).append("</").append(namesAndValues[i]).append('>');
        }
        return sb;
    }

    private static boolean containsIgnoreCase(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- resto (XML) ----

    private Reply resto(Request request, String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        switch (path) {
            case "business":
                sb.append("<businessResponse>");
                businessXml(sb, business(request.required("id")), request);
                return xml(sb.append("</businessResponse>"));
            case "search":
                return search(request);
            case "lists":
                sb.append("<listsResponse><status>OK</status><lists>");
                for (RestoList list : mData.lists) {
                    el(sb.append("<list>"), "id", list.id, "name", list.name).append("</list>");
                }
                return xml(sb.append("</lists></listsResponse>"));
            case "lists/businesses":
                return listsBusinesses(request);
            case "suggestions":
                return suggestions(request.param("term"));
            case "menus":
                sb.append("<menuTitlesResponse><menuTitles>");
                for (MenuTitle m : business(request.required("id")).menus) {
                    el(sb.append("<menuTitle>"), "menuTypeId", m.menuTypeId, "title", m.title, "type", m.type).append("</menuTitle>");
                }
                return xml(sb.append("</menuTitles></menuTitlesResponse>"));
            case "menu":
                String menuTypeId = request.required("menuTypeId");
                MenuTitle menu = business(request.required("id")).menus.stream().filter(m -> m.menuTypeId.equals(menuTypeId))
                        .findFirst().orElseThrow(() -> new HttpError(404, "unknown menu " + menuTypeId));
                return xml(el(sb.append("<menuResponse>"), "content", menu.url, "title", menu.title, "type", "url").append("</menuResponse>"));
            case "reviews":
                sb.append("<reviewsResponse><reviews>");
                for (Review r : business(request.required("id")).reviews) {
                    el(sb.append("<review>"), "reviewId", r.reviewId, "language", r.language, "content", r.content, "userDescription",
                            r.userDescription, "rating1", r.rating1, "rating2", r.rating2, "rating3", r.rating3, "creationDate", r.creationDate)
                            .append("</review>");
                }
                return xml(sb.append("</reviews></reviewsResponse>"));
            default:
                if (path.matches("pictures/[A-Za-z0-9_-]+\\.png")) {
                    try (InputStream in = ReplacementServer.class.getResourceAsStream("/" + path)) {
                        if (in != null) {
                            return new Reply(200, "image/png", in.readAllBytes());
                        }
                    }
                }
                throw new HttpError(404, "unknown path");
        }
    }

    private Business business(String id) {
        return mData.businesses.stream().filter(b -> b.id.equals(id)).findFirst()
                .orElseThrow(() -> new HttpError(404, "unknown business " + id));
    }

    private void businessXml(StringBuilder sb, Business b, Request request) {
        String host = request.host != null ? request.host : "127.0.0.1:" + mPort;
        el(sb.append("<business>"), "businessId", b.id, "name", b.name, "address", b.address, "city", b.city).append("<pictures>");
        for (String picture : b.pictures) {
            el(sb, "picture", "http://" + host + "/resto/pictures/" + picture + ".png");
        }
        el(sb.append("</pictures>"), "hasMenus", b.hasMenus, "tableBookerId", b.tableBookerId, "promotion", b.promotion,
                "michelinStars", b.michelinStars, "gaultMillauScore", b.gaultMillauScore).append("</business>");
    }

    private Reply search(Request request) {
        String keyword = request.param("keyword");
        String city = request.param("city");
        Set<String> cuisines = csv(request.param("cuisine"));
        Set<String> budgets = csv(request.param("priceRange"));
        List<Business> located = mData.businesses.stream()
                .filter(b -> (city == null || b.city.equalsIgnoreCase(city)) && (keyword == null || containsIgnoreCase(b.name, keyword)))
                .collect(Collectors.toList());
        List<Business> matching = located.stream()
                .filter(b -> (cuisines.isEmpty() || cuisines.contains(b.kitchen)) && (budgets.isEmpty() || budgets.contains("" + b.budget)))
                .collect(Collectors.toList());
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 10));
        int from = Math.min(offset, matching.size());
        int to = (int) Math.min((long) from + limit, matching.size());
        StringBuilder sb = new StringBuilder("<searchResponse>");
        el(sb, "total", matching.size()).append("<businesses>");
        for (Business b : matching.subList(from, to)) {
            businessXml(sb, b, request);
        }
        sb.append("</businesses><facets><facet><name>Kitchen</name><selector>KITCHEN_ID</selector><facetValues>");
        for (String kitchen : located.stream().map(b -> b.kitchen).collect(Collectors.toCollection(TreeSet::new))) {
            String label = kitchen.substring(0, 1).toUpperCase() + kitchen.substring(1);
            el(sb.append("<facetValue>"), "name", label, "value", kitchen).append("</facetValue>");
        }
        sb.append("</facetValues></facet><facet><name>Budget</name><selector>BUDGET_ID</selector><facetValues>");
        for (int budget : located.stream().map(b -> b.budget).collect(Collectors.toCollection(TreeSet::new))) {
            el(sb.append("<facetValue>"), "name", "€".repeat(budget), "value", budget, "intValue", (budget - 1) * 50).append("</facetValue>");
        }
        return xml(sb.append("</facetValues></facet></facets></searchResponse>"));
    }

    private static Set<String> csv(String value) {
        return value == null ? Set.of() : Arrays.stream(value.split(",")).map(String::trim).filter(v -> !v.isEmpty()).collect(Collectors.toSet());
    }

    private Reply listsBusinesses(Request request) {
        String businessId = request.param("businessId");
        StringBuilder sb = new StringBuilder("<listsBusinessesResponse><status>OK</status><validationErrors/><lists>");
        for (RestoList list : mData.lists) {
            if (businessId != null && !list.businessIds.contains(businessId)) {
                continue;
            }
            el(sb.append("<list>"), "id", list.id, "name", list.name).append("<businesses>");
            for (String id : list.businessIds) {
                businessXml(sb, business(id), request);
            }
            sb.append("</businesses></list>");
        }
        return xml(sb.append("</lists></listsBusinessesResponse>"));
    }

    private Reply suggestions(String term) {
        StringBuilder sb = new StringBuilder("<suggestionsResponse><suggestions>");
        if (term != null) {
            Set<String> cities = new LinkedHashSet<>();
            for (Business b : mData.businesses) {
                if (containsIgnoreCase(b.name, term)) {
                    suggestion(sb, "restaurant", b.id, b.name);
                }
                if (containsIgnoreCase(b.city, term)) {
                    cities.add(b.city);
                }
            }
            for (String city : cities) {
                suggestion(sb, "location", city, city);
            }
        }
        return xml(sb.append("</suggestions></suggestionsResponse>"));
    }

    private static void suggestion(StringBuilder sb, String type, String id, String name) {
        el(sb.append("<suggestion>"), "type", type, "id", id, "name", name).append("</suggestion>");
    }

    // ---- tablebooker (JSON) ----

    private Reply tablebooker(Request request, String path, String id) {
        switch (path) {
            case "restaurants/{id}":
                Restaurant r = restaurant(id);
                return json(obj("id", r.id, "name", r.name, "has_menu", r.hasMenu));
            case "restaurants/{id}/promotions":
                return json(obj("promotions", restaurant(id).promotions));
            case "restaurants/{id}/menus":
                return json(restaurant(id).menus);
            case "menus/{id}":
                return json(mData.restaurants.stream().flatMap(t -> t.menus.stream()).filter(m -> m.id.equals(id)).findFirst()
                        .orElseThrow(() -> new HttpError(404, "unknown menu " + id)));
            case "restaurants/{id}/availability/days":
                return availableDays(request, restaurant(id));
            case "restaurants/{id}/availability/hours":
                return availableHours(request, restaurant(id));
            case "reservations":
                return reservations(user(request.token), request.param("restaurant"));
            default:
                throw new HttpError(404, "unknown path");
        }
    }

    private Restaurant restaurant(String id) {
        return mData.restaurants.stream().filter(r -> r.id.equals(id)).findFirst()
                .orElseThrow(() -> new HttpError(404, "unknown restaurant " + id));
    }

    /** Checks the optional promotion and returns whether the party fits the restaurant. */
    private static boolean acceptsParty(Request request, Restaurant restaurant) {
        String promotion = request.param("promotion");
        if (promotion != null && restaurant.promotions.stream().noneMatch(p -> p.id.equals(promotion))) {
            throw new HttpError(404, "unknown promotion " + promotion);
        }
        return request.intParam("persons", 2) <= restaurant.maxPersons;
    }

    private Reply availableDays(Request request, Restaurant restaurant) {
        LocalDate start = LocalDate.parse(request.required("start"));
        LocalDate end = LocalDate.parse(request.required("end"));
        List<String> days = new ArrayList<>();
        if (start.plusDays(MAX_DAYS_PER_REQUEST).isBefore(end)) {
            throw new HttpError(400, "range longer than " + MAX_DAYS_PER_REQUEST + " days");
        } else if (acceptsParty(request, restaurant)) {
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                if (restaurant.openingDays.contains(day.getDayOfWeek().getValue())) {
                    days.add(day.toString());
                }
            }
        }
        return json(obj("days", days));
    }

    private Reply availableHours(Request request, Restaurant restaurant) {
        LocalDate date = LocalDate.parse(request.required("date"));
        List<String> hours = new ArrayList<>();
        if (acceptsParty(request, restaurant) && restaurant.openingDays.contains(date.getDayOfWeek().getValue())) {
            for (List<String> period : restaurant.openingHours) {
                LocalTime end = LocalTime.parse(period.get(1));
                for (LocalTime t = LocalTime.parse(period.get(0)); t.isBefore(end); t = t.plusMinutes(30)) {
                    hours.add(t.format(HOUR));
                }
            }
        }
        return json(obj("hours", hours));
    }

    private Reply reservations(User user, String tableBookerId) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        List<Object> reservations = new ArrayList<>();
        for (ReservationData data : user.reservations) {
            if (tableBookerId != null && !tableBookerId.equals(data.tableBookerId)) {
                continue;
            }
            Restaurant r = restaurant(data.tableBookerId);
            LocalDateTime from = now.plusMinutes(data.offsetMinutes);
            String created = now.minusDays(10).format(DATE_TIME);
            reservations.add(obj("id", data.id,
                    "customer", obj("firstName", user.firstName, "lastName", user.lastName, "email", user.email, "phone", user.phone),
                    "restaurant", obj("name", r.name, "restoId", r.restoId, "tableBookerId", r.id),
                    "guests", data.guests, "date_from", from.format(DATE_TIME), "date_to", from.plusHours(2).format(DATE_TIME),
                    "status", data.status, "created", created, "updated", created, "url", data.url));
        }
        return json(obj("reservations", reservations));
    }

    // ---- myresto (JSON) ----

    private Reply myresto(Request request, String path) {
        String route = request.method + " " + path;
        switch (route) {
            case "POST login":
                User credentials = body(request);
                return json(userJson(mData.users.stream()
                        .filter(u -> u.email.equalsIgnoreCase(credentials.email) && u.password.equals(credentials.password))
                        .findFirst().orElseThrow(() -> new HttpError(401, "wrong email or password"))));
            case "POST users":
                User user = body(request);
                if (user.email == null || user.email.isBlank() || user.password == null || user.password.isEmpty()) {
                    throw new HttpError(400, "email and password are required");
                }
                user.email = user.email.trim();
                if (mData.users.stream().anyMatch(u -> u.email.equalsIgnoreCase(user.email))) {
                    throw new HttpError(409, "email already registered");
                }
                user.id = "u" + (mData.users.size() + 1);
                user.businessLists = new ArrayList<>();
                user.reservations = new ArrayList<>();
                user.token = UUID.randomUUID().toString();
                mData.users.add(user);
                return json(userJson(user));
            case "GET user":
                return json(userJson(user(request.token)));
            case "PUT user":
                User current = user(request.token);
                User changes = body(request);
                current.firstName = changes.firstName != null ? changes.firstName : current.firstName;
                current.lastName = changes.lastName != null ? changes.lastName : current.lastName;
                current.email = changes.email != null ? changes.email : current.email;
                current.phone = changes.phone != null ? changes.phone : current.phone;
                return json(userJson(current));
            case "GET user/businesses":
                return json(user(request.token).businessLists);
            default:
                boolean known = List.of("login", "users", "user", "user/businesses").contains(path);
                throw known ? new HttpError(405, "method not allowed") : new HttpError(404, "unknown path");
        }
    }

    private User body(Request request) {
        return Optional.ofNullable(mGson.fromJson(request.body, User.class)).orElseThrow(() -> new HttpError(400, "missing JSON body"));
    }

    private User user(String token) {
        return mData.users.stream().filter(u -> u.token.equals(token)).findFirst()
                .orElseThrow(() -> new HttpError(401, "unknown token"));
    }

    private static Map<String, Object> userJson(User user) {
        return obj("id", user.id, "firstName", user.firstName, "lastName", user.lastName, "email", user.email,
                "phone", user.phone, "token", user.token);
    }
}
