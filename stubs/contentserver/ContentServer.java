/*
 * Stand-in for the app's content server (the *.example hosts named in the app's requests). A small
 * server on the JDK's HttpServer, on 127.0.0.1 and a free port, serving every request by its path
 * whatever the host. Point the app at it with the system property stub.http.baseUrl = baseUrl().
 * Content comes from content.xml next to this class (read from the class path); what the app sends
 * (registrations, favourites, votes, contact messages, settings, purchases) is kept in memory and
 * used in the answers. Each request's key must be the lower-case hex MD5 of the endpoint's values
 * joined in the order the app joins them, otherwise the answer is "Failed".
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public final class ContentServer {
    private static final String OK = "Success";
    private static final String LOAD_ITEMS = "/version1/load_items.php";
    /** Per path, the parameters whose values the app joins (in this order) for the key. */
    private static final Map<String, String[]> KEY_ORDER = new HashMap<>();

    static {
        String[][] table = {
                {"/version1/register.php", "device_id", "android_id", "device_model", "app_version_code", "android_version"},
                {"/gcm/register.php", "registration_id", "device_id"},
                {"/version1/advertisement_and_upgrade.php", "key2", "device_id", "key1"},
                {"/version1/last_message.php", "device_id", "last_check"},
                {"/version1/purchases.php", "device_id", "sku"},
                {"/version1/dashboard_headers.php", "key1", "device_id"},
                {"/version1/dashboard_category_and_items.php", "device_id", "header_id"},
                {LOAD_ITEMS, "device_id", "type", "items_selection", "headers_selection", "access_items", "search"},
                {LOAD_ITEMS + "#headers", "device_id", "category_id", "headers_selection", "access_items"},
                {"/version1/header_favorites.php", "device_id", "header_id", "favorite_status"},
                {"/version1/item_favorites.php", "device_id", "item_id", "favorite_status"},
                {"/version1/item_description.php", "id", "device_id"},
                {"/version1/messages.php", "key1", "device_id", "last_message_id"},
                {"/version1/message_vote.php", "device_id", "message_id", "vote_status", "is_new_vote"},
                {"/version1/dashboard.php", "device_id", "key1", "header_id"},
                {"/version1/setting_notification_price_changed.php", "device_id", "notification_price_changed_status"},
                {"/version1/send_message.php", "device_id", "subject", "email", "message"},
        };
        for (String[] row : table) KEY_ORDER.put(row[0], Arrays.copyOfRange(row, 1, row.length));
    }

    private final HttpServer http;
    private final String base;
    private final Element data;
    private final Map<String, Element> tabs = new LinkedHashMap<>(), categories = new LinkedHashMap<>(),
            headers = new LinkedHashMap<>(), items = new LinkedHashMap<>(), sources = new HashMap<>();
    private final List<Element> messages = new ArrayList<>();

    // State sent by the app
    private final Map<String, Map<String, String>> registrations = new HashMap<>();
    private final Map<String, String> gcmRegistrations = new HashMap<>();
    private final Map<String, Set<String>> itemFavorites = new HashMap<>(), headerFavorites = new HashMap<>();
    private final Map<String, Integer> votes = new HashMap<>();
    private final List<String[]> contactMessages = new ArrayList<>();
    private final Map<String, String> priceNotification = new HashMap<>();
    private final List<String[]> purchases = new ArrayList<>();
    private final List<String> answered = new ArrayList<>();

    private ContentServer() throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("content.xml")) {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("content.xml", e);
        }
        index("tab", tabs);
        index("category", categories);
        index("header", headers);
        index("item", items);
        index("source", sources);
        messages.addAll(elements(data, "message"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static ContentServer start() throws IOException {
        return new ContentServer();
    }

    public String baseUrl() {
        return base;
    }

    /** How many requests to this path have been answered (for tests that count requests). */
    public synchronized int answered(String path) {
        return Collections.frequency(answered, path);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, "image/png", png(path));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String[] order = KEY_ORDER.get(path.equals(LOAD_ITEMS) && "false".equals(p.get("access_items")) ? LOAD_ITEMS + "#headers" : path);
            if (order == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            StringBuilder joined = new StringBuilder();
            for (String name : order) joined.append(p.getOrDefault(name, ""));
            String reply = md5(joined.toString()).equals(p.get("key")) ? answer(path, p) : "Failed";
            String type = reply.startsWith("<?xml") ? "text/xml" : reply.startsWith("{") ? "application/json" : "text/plain";
            send(ex, type + "; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private synchronized String answer(String path, Map<String, String> p) {
        String device = p.getOrDefault("device_id", "");
        answered.add(path);
        switch (path) {
            case "/version1/register.php":
                registrations.put(device, p);
                return OK;
            case "/gcm/register.php":
                gcmRegistrations.put(device, p.get("registration_id"));
                return OK;
            case "/version1/advertisement_and_upgrade.php":
                return advertisementAndUpgrade(device);
            case "/version1/last_message.php":
                return lastMessage();
            case "/version1/purchases.php":
                purchases.add(new String[]{device, p.get("sku")});
                return OK;
            case "/version1/dashboard_headers.php":
                return dashboardTabs();
            case "/version1/dashboard_category_and_items.php":
                return dashboard(p);
            case LOAD_ITEMS:
                return "false".equals(p.get("access_items")) ? headerList(p, device) : itemList(p, device);
            case "/version1/header_favorites.php":
                mark(headerFavorites, p.get("header_id"), device, p.get("favorite_status"));
                return OK;
            case "/version1/item_favorites.php":
                mark(itemFavorites, p.get("item_id"), device, p.get("favorite_status"));
                return OK;
            case "/version1/item_description.php":
                Element item = items.get(p.get("id"));
                return item == null ? "" : item.getTextContent().trim();
            case "/version1/messages.php":
                return messagePage(p.getOrDefault("last_message_id", "0"));
            case "/version1/message_vote.php":
                votes.put(device + " " + p.get("message_id"), Integer.parseInt(p.get("vote_status").trim()));
                return OK;
            case "/version1/dashboard.php":
                return packageCategories(p.getOrDefault("header_id", ""));
            case "/version1/setting_notification_price_changed.php":
                priceNotification.put(device, p.get("notification_price_changed_status"));
                return OK;
            default: // send_message.php
                contactMessages.add(new String[]{device, p.get("subject"), p.get("email"), p.get("message")});
                return OK;
        }
    }

    // ---- JSON: ad settings, upgrade and purchase offers

    private String advertisementAndUpgrade(String device) {
        Element ads = first(data, "ads"), up = first(data, "upgrade"), offer = first(data, "purchase");
        List<String> images = new ArrayList<>(), urls = new ArrayList<>();
        for (Element ad : elements(ads, "ad")) {
            images.add(q(url(ad.getAttribute("img"))));
            urls.add(q(ad.getAttribute("url")));
        }
        Map<String, String> reg = registrations.get(device);
        boolean force = reg != null && Integer.parseInt(reg.get("app_version_code")) < Integer.parseInt(up.getAttribute("min"));
        return "{\"ADVERTISEMENT_STATUS\":" + q(ads.getAttribute("status"))
                + ",\"ADVERTISEMENT_STEP\":" + Integer.parseInt(ads.getAttribute("step"))
                + ",\"MY_ADVERTISEMENT_CURRENT_IMAGE\":[" + String.join(",", images)
                + "],\"MY_ADVERTISEMENT_CURRENT_URL\":[" + String.join(",", urls)
                + "],\"TOP_ADVERTISEMENT_IMAGE\":" + q(url(ads.getAttribute("top")))
                + ",\"TOP_ADVERTISEMENT_URL\":" + q(ads.getAttribute("topurl"))
                + ",\"UPGRADE_VERSION_CODE\":" + q(up.getAttribute("version"))
                + ",\"UPGRADE_FORCE_UPGRADE\":" + q(String.valueOf(force))
                + ",\"UPGRADE_DOWNLOAD\":" + q(up.getAttribute("download"))
                + ",\"UPGRADE_DOWNLOAD_BUTTON_TITLE\":" + q(up.getAttribute("title"))
                + ",\"UPGRADE_DOWNLOAD_BUTTON_ICON\":" + q(up.getAttribute("icon"))
                + ",\"UPGRADE_DOWNLOAD_URL\":" + q(up.getAttribute("url"))
                + ",\"UPGRADE_MESSAGE\":" + q(up.getTextContent().trim())
                + ",\"PURCHASE_GOLD_CONTENT\":" + q(first(offer, "gold").getTextContent().trim())
                + ",\"PURCHASE_GOLD_STATUS\":" + Boolean.parseBoolean(offer.getAttribute("gold"))
                + ",\"PURCHASE_SILVER_CONTENT\":" + q(first(offer, "silver").getTextContent().trim())
                + ",\"PURCHASE_SILVER_STATUS\":" + Boolean.parseBoolean(offer.getAttribute("silver"))
                + ",\"PURCHASE_REMOVE_ADVERTISEMENT_STATUS\":" + Boolean.parseBoolean(offer.getAttribute("noads"))
                + ",\"UPGRADE_EXTRA_CONTENT\":" + q(first(offer, "extra").getTextContent().trim()) + "}";
    }

    // ---- XML answers

    /** Dashboard tabs: grid or category-list pages, one marked default. */
    private String dashboardTabs() {
        StringBuilder sb = xml();
        for (Element t : sorted(tabs.values(), "sort"))
            row(sb, "header", "header_id", t.getAttribute("id"), "header_sort", t.getAttribute("sort"),
                    "header_name", t.getAttribute("name"), "header_default", "1".equals(t.getAttribute("default")) ? "1" : "0",
                    "header_type", t.getAttribute("type"));
        return end(sb);
    }

    /**
     * A category-list tab gets all its categories. A grid tab gets the next page of categories after
     * last_category_id (their category_sort), each with its lead header and newest items, keyed to
     * the category id as the grid expects.
     */
    private String dashboard(Map<String, String> p) {
        StringBuilder sb = xml();
        Element tab = tabs.get(p.get("header_id"));
        if (tab == null) return end(sb);
        List<Element> cats = new ArrayList<>();
        for (String id : tab.getAttribute("cats").split(" ")) cats.add(categories.get(id));
        cats = sorted(cats, "sort");
        if (tab.getAttribute("type").equals("category")) {
            for (Element c : cats) categoryRow(sb, c);
            return end(sb);
        }
        long after = Long.parseLong(p.getOrDefault("last_category_id", "0"));
        int size = Integer.parseInt(data.getAttribute("true".equals(p.get("is_tablet")) ? "gridtablet" : "gridphone"));
        List<Element> rest = cats.stream().filter(c -> Long.parseLong(c.getAttribute("sort")) > after).collect(Collectors.toList());
        String n = tab.getAttribute("n");
        row(sb, "info", "number_of_items_in_category", n, "single_page", cats.size() <= size ? "1" : "0",
                "sticky_headers", tab.getAttribute("sticky"), "show_update_time", tab.getAttribute("time"),
                "load_items_complete", String.valueOf(rest.size() <= size));
        for (Element c : rest.subList(0, Math.min(size, rest.size()))) {
            categoryRow(sb, c);
            Element lead = first(c, "header");
            if (lead == null) continue;
            headerRow(sb, lead, c.getAttribute("id"));
            List<Element> newest = new ArrayList<>(elements(lead, "item"));
            newest.sort(Comparator.comparing((Element i) -> i.getAttribute("time")).reversed());
            for (Element i : newest.subList(0, Math.min(Integer.parseInt(n), newest.size())))
                itemRow(sb, i, c.getAttribute("id"));
        }
        return end(sb);
    }

    /** Headers screen: the headers of a category, or the selected (favourite) headers, by source. */
    private String headerList(Map<String, String> p, String device) {
        String category = p.getOrDefault("category_id", "");
        List<Element> list = category.equals("favorites") ? selectedHeaders(p.get("headers_selection"), device)
                : headers.values().stream().filter(h -> parent(h).getAttribute("id").equals(category)).collect(Collectors.toList());
        StringBuilder sb = xml();
        for (Element h : sorted(list, "src")) headerRow(sb, h, h.getAttribute("id"));
        return end(sb);
    }

    /** Items screen: select by type, search, price filter, sort, then one page with its headers. */
    private String itemList(Map<String, String> p, String device) {
        String type = p.getOrDefault("type", ""), category = p.getOrDefault("category_id", "");
        String search = p.getOrDefault("search", "").trim().toLowerCase();
        String headerCsv = p.getOrDefault("headers_selection", "");
        Set<Element> chosenHeaders = new HashSet<>(selectedHeaders(headerCsv, device));
        Set<String> flagged = csv(p.get("items_selection"));
        if (flagged.isEmpty()) flagged = favoritesOf(itemFavorites, device);
        List<Element> list = new ArrayList<>();
        for (Element i : items.values()) {
            Element h = parent(i);
            String cat = parent(h).getAttribute("id");
            boolean in;
            switch (type) {
                case "category": in = cat.equals(category); break;
                case "selection": case "favorites": in = chosenHeaders.contains(h); break;
                case "flags": in = flagged.contains(i.getAttribute("id")); break;
                default: in = (category.isEmpty() || cat.equals(category)) && (headerCsv.isEmpty() || chosenHeaders.contains(h));
            }
            if (in && !search.isEmpty())
                in = i.getAttribute("v").toLowerCase().contains(search) || h.getAttribute("name").toLowerCase().contains(search);
            if (in && "true".equals(p.get("only_items_with_price"))) in = price(i) >= 0;
            if (in) list.add(i);
        }
        Comparator<Element> order = null;
        switch (p.getOrDefault("order_key", "")) {
            case "time": order = Comparator.comparing((Element i) -> i.getAttribute("time")); break;
            case "price": order = Comparator.comparingLong(this::price); break;
            case "flag": order = Comparator.comparingInt((Element i) -> count(itemFavorites, i.getAttribute("id"))); break;
        }
        if (order != null) list.sort("DESC".equals(p.get("order_sort")) ? order.reversed() : order);
        int size = Integer.parseInt(data.getAttribute("page"));
        int from = (Math.max(1, Integer.parseInt(p.getOrDefault("page_number", "1"))) - 1) * size;
        List<Element> page = from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
        StringBuilder sb = xml();
        Set<Element> pageHeaders = new LinkedHashSet<>();
        for (Element i : page) pageHeaders.add(parent(i));
        for (Element h : pageHeaders) headerRow(sb, h, h.getAttribute("id"));
        for (Element i : page) itemRow(sb, i, parent(i).getAttribute("id"));
        return end(sb);
    }

    /** Messages, newest first, the page after last_message_id. */
    private String messagePage(String lastId) {
        long last = Long.parseLong(lastId);
        List<Element> list = messages.stream().filter(m -> last == 0 || Long.parseLong(m.getAttribute("id")) < last)
                .sorted(Comparator.comparingLong((Element m) -> Long.parseLong(m.getAttribute("id"))).reversed())
                .collect(Collectors.toList());
        int size = Integer.parseInt(data.getAttribute("messages"));
        StringBuilder sb = xml();
        row(sb, "info", "load_items_complete", String.valueOf(list.size() <= size));
        for (Element m : list.subList(0, Math.min(size, list.size()))) messageRow(sb, m, m.getAttribute("time"));
        return end(sb);
    }

    /** The newest message; its created_time is in epoch seconds (the app's notification id). */
    private String lastMessage() {
        StringBuilder sb = xml();
        messages.stream().max(Comparator.comparing((Element m) -> m.getAttribute("time"))).ifPresent(m -> messageRow(sb, m,
                String.valueOf(LocalDateTime.parse(m.getAttribute("time").replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC))));
        return end(sb);
    }

    /** Categories of a package ("gold" covers gold and silver), of one group, or all ("") grouped. */
    private String packageCategories(String id) {
        StringBuilder sb = xml();
        for (Element g : sorted(elements(data, "group"), "sort"))
            for (Element c : sorted(elements(g, "category"), "sort")) {
                String type = c.getAttribute("type");
                if (id.equals("gold") ? type.equals("gold") || type.equals("silver")
                        : id.equals("silver") ? type.equals("silver") : id.isEmpty() || id.equals(g.getAttribute("id")))
                    categoryRow(sb, c);
            }
        return end(sb);
    }

    // ---- rows

    private void categoryRow(StringBuilder sb, Element c) {
        Element g = parent(c);
        int favorites = 0;
        for (Element h : elements(c, "header")) favorites += count(headerFavorites, h.getAttribute("id"));
        row(sb, "category", "category_id", c.getAttribute("id"), "category1", g.getAttribute("name"),
                "category2", c.getAttribute("name"), "type", c.getAttribute("type"), "count_favorites", String.valueOf(favorites),
                "category_sort", c.getAttribute("sort"), "header_id", g.getAttribute("id"),
                "header_sort", g.getAttribute("sort"), "header_name", g.getAttribute("name"));
    }

    /** One child per Header field; key is what the items of this answer carry as their header id. */
    private void headerRow(StringBuilder sb, Element h, String key) {
        Element c = parent(h), s = sources.get(h.getAttribute("src"));
        String updated = elements(h, "item").stream().map(i -> i.getAttribute("time")).max(Comparator.naturalOrder()).orElse("");
        String[] labels = (h.getAttribute("labels") + "|||||").split("\\|", -1);
        List<String> kv = new ArrayList<>(Arrays.asList("header_id", c.getAttribute("name"), "header_title", h.getAttribute("id"),
                "header_subtitle", key, "header_description", url(h.getAttribute("logo")), "header_ticker", h.getAttribute("name"),
                "header_content", String.valueOf(count(headerFavorites, h.getAttribute("id"))),
                "header_image_url", h.getAttribute("cols"), "header_big_text", "1".equals(h.getAttribute("big")) ? "1" : "0",
                "header_type", "1".equals(h.getAttribute("mirror")) ? "1" : "0", "header_category", updated,
                "header_category_id", s.getAttribute("name"), "header_created_time", s.getAttribute("url")));
        for (int i = 0; i < 6; i++) kv.addAll(List.of("header_extra_value_" + (i + 1), labels[i]));
        kv.addAll(List.of("header_extra_one", s.getAttribute("id"), "header_extra_two", url(s.getAttribute("logo")),
                "header_extra_three", c.getAttribute("id")));
        row(sb, "header", kv.toArray(new String[0]));
    }

    /** Every item has an image: the details screen loads item_image_url as it is, and an empty one throws. */
    private void itemRow(StringBuilder sb, Element i, String headerKey) {
        String[] v = (i.getAttribute("v") + "|||||").split("\\|", -1);
        String gallery = "";
        if (!i.getAttribute("gallery").isBlank())
            gallery = Arrays.stream(i.getAttribute("gallery").trim().split(" +")).map(g -> q(url(g))).collect(Collectors.joining(",", "[", "]"));
        row(sb, "item", "item_id", i.getAttribute("id"), "item_header_id", headerKey, "item_value_1", v[0], "item_value_2", v[1],
                "item_value_3", v[2], "item_value_4", v[3], "item_value_5", v[4], "item_value_6", v[5],
                "item_update_time", i.getAttribute("time"), "item_image_url", url(i.getAttribute("img").isEmpty() ? "/images/item-" + i.getAttribute("id") + ".png" : i.getAttribute("img")),
                "item_favorites_count", String.valueOf(count(itemFavorites, i.getAttribute("id"))), "item_gallery_images", gallery);
    }

    private void messageRow(StringBuilder sb, Element m, String createdTime) {
        String id = m.getAttribute("id");
        Element c = categories.get(m.getAttribute("cat"));
        int difference = Integer.parseInt(m.getAttribute("diff")), number = Integer.parseInt(m.getAttribute("votes"));
        for (Map.Entry<String, Integer> vote : votes.entrySet())
            if (vote.getKey().endsWith(" " + id)) {
                difference += vote.getValue();
                number++;
            }
        row(sb, "message", "id", id, "title", m.getAttribute("title"), "description", m.getTextContent().trim(),
                "type", m.getAttribute("type"), "category_id", m.getAttribute("cat"),
                "category_title", c == null ? "" : c.getAttribute("name"), "category_type", c == null ? "" : c.getAttribute("type"),
                "url", m.getAttribute("url"), "url_title", m.getAttribute("urltitle"), "created_time", createdTime,
                "vote_enable", m.getAttribute("vote"), "votes_difference", String.valueOf(difference),
                "number_of_votes", String.valueOf(number));
    }

    // ---- helpers

    /** The number in the header's price column, or -1 when the item has none. */
    private long price(Element i) {
        String[] v = (i.getAttribute("v") + "|||||").split("\\|", -1);
        String digits = v[Integer.parseInt(parent(i).getAttribute("price")) - 1].replaceAll("[^0-9]", "");
        return digits.isEmpty() ? -1 : Long.parseLong(digits);
    }

    /** Headers named in the CSV, or this device's favourite headers when the CSV is empty. */
    private List<Element> selectedHeaders(String csv, String device) {
        Set<String> ids = csv(csv);
        if (ids.isEmpty()) ids = favoritesOf(headerFavorites, device);
        List<Element> list = new ArrayList<>();
        for (Element h : headers.values()) if (ids.contains(h.getAttribute("id"))) list.add(h);
        return list;
    }

    private static void mark(Map<String, Set<String>> favorites, String id, String device, String status) {
        Set<String> devices = favorites.computeIfAbsent(id, k -> new HashSet<>());
        if ("1".equals(status)) devices.add(device);
        else devices.remove(device);
    }

    private static int count(Map<String, Set<String>> favorites, String id) {
        return favorites.getOrDefault(id, Set.of()).size();
    }

    private static Set<String> favoritesOf(Map<String, Set<String>> favorites, String device) {
        Set<String> ids = new HashSet<>();
        favorites.forEach((id, devices) -> { if (devices.contains(device)) ids.add(id); });
        return ids;
    }

    private static Set<String> csv(String s) {
        Set<String> set = new HashSet<>();
        if (s != null) for (String part : s.split(",")) if (!part.trim().isEmpty()) set.add(part.trim());
        return set;
    }

    private String url(String path) {
        return path.isEmpty() ? "" : base + path;
    }

    private void index(String tag, Map<String, Element> map) {
        for (Element e : elements(data, tag)) map.put(e.getAttribute("id"), e);
    }

    private static List<Element> elements(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static Element first(Element parent, String tag) {
        Node node = parent.getElementsByTagName(tag).item(0);
        return (Element) node;
    }

    private static Element parent(Element e) {
        return (Element) e.getParentNode();
    }

    private static List<Element> sorted(java.util.Collection<Element> list, String numericAttribute) {
        List<Element> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingLong(e -> Long.parseLong(e.getAttribute(numericAttribute))));
        return copy;
    }

    private static StringBuilder xml() {
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>");
    }

    private static String end(StringBuilder sb) {
        return sb.append("</response>").toString();
    }

    private static void row(StringBuilder sb, String tag, String... kv) {
        sb.append('<').append(tag).append('>');
        for (int i = 0; i < kv.length; i += 2)
            sb.append('<').append(kv[i]).append('>').append(kv[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</").append(kv[i]).append('>');
        sb.append("</").append(tag).append(">\n");
    }

    private static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 48x48 PNG in one colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        int w = 48, rgb = path.hashCode();
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++)
                for (int k = 0; k < 3; k++) raw[y * (1 + 3 * w) + 1 + 3 * x + k] = (byte) (80 + ((rgb >> (16 - 8 * k)) & 0x7f));
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(name);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
