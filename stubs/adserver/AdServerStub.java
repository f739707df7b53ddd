/*
 * Stand-in for the outside ad server (not the real service): a small HTTP server on 127.0.0.1
 * that the tests and the start command run. It answers each request of the SDK from what the
 * request holds: registration (amsr), ad requests (adsr) going round inventory.txt for the
 * requested space, the files under res/, the validation check (only ids it served pass), and
 * the display and click reports, each logged. A test can set fault or registrationFault to have the
 * next ad request or registration answered with a fault; the answer is still built from the request.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServerStub {

    /**
     * The fault for the next ad request, or null; it is used once. code: a non-zero
     * answer code; broken: a body that is not XML; missing: the ad's image is not there; check: the
     * ad must be checked before it is shown; invalid: so must it, and the check refuses it;
     * slow-check: so must it, and the check answers after 7 s; space: the ad is for another space
     * than the one asked for.
     */
    public volatile String fault;

    /** The fault (code or broken) for the next registration, or null; it is used once. */
    public volatile String registrationFault;

    /** Every request it answered, one line each, oldest first. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final String base;
    private final int refreshInterval;
    private final Map<Integer, List<String[]>> inventory = new HashMap<>();
    private final Map<Integer, Integer> nextIndex = new HashMap<>();
    private final Set<String> served = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> slow = Collections.synchronizedSet(new HashSet<String>());
    private int nextId = 1;

    /** Starts on a free port; refreshInterval is the put-in interval in seconds it gives at registration. */
    public AdServerStub(int refreshInterval) throws IOException {
        this.refreshInterval = refreshInterval;
        for (String line : new String(read("inventory.txt"), StandardCharsets.UTF_8).split("\n")) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] fields = line.trim().split("\\s+");
                inventory.computeIfAbsent(Integer.parseInt(fields[0]), k -> new ArrayList<>()).add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        served.add("900");
    }

    public String registerUrl() {
        return base + "/amsr";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        try {
            String fault = null;
            if (path.equals("/amsr")) {
                fault = registrationFault;
                registrationFault = null;
            } else if (path.equals("/adsr")) {
                fault = this.fault;
                this.fault = null;
            }
            if ("code".equals(fault) || "broken".equals(fault)) {
                note(path.substring(1) + " answered with fault " + fault);
                send(ex, 200, fault.equals("code") ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>"
                        + "<resp><code>7</code><message>stand-in fault</message></resp></root>" : "<root><resp><code>0</co");
            } else if (path.equals("/amsr")) {
                note("registration");
                ex.getResponseHeaders().add("Set-Cookie", "session=stub; Path=/");
                ex.getResponseHeaders().add("Set-Cookie", "sid=S" + System.identityHashCode(this) + "; Path=/");
                ex.getResponseHeaders().add("Set-Cookie", "pid=P1; Path=/");
                send(ex, 200, registration());
            } else if (path.equals("/adsr")) {
                send(ex, 200, ad(Integer.parseInt(find(body, "<adspace type='(\\d+)'")), find(body, "<modiViewID id='([^']*)'"), fault));
            } else if (path.startsWith("/res/")) {
                byte[] file = read("res/" + path.substring(5));
                note("resource " + path.substring(5) + (file == null ? " missing" : ""));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
            } else if (path.equals("/cas")) {
                String id = find(query, "adId=([^&]*)");
                boolean ok = served.contains(id);
                if (slow.contains(id)) {
                    try {
                        Thread.sleep(7000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                note("check ad " + id + " view " + find(query, "modiViewId=([^&]*)") + (ok ? " valid" : " invalid"));
                send(ex, ok ? 200 : 403, new byte[0]);
            } else {
                String kind = path.equals("/ars") ? "display" : path.equals("/acs") ? "click" : path.substring(1);
                note(kind + " ad " + find(query, "adId=([^&]*)") + " view " + find(query, "modiViewId=([^&]*)"));
                send(ex, 200, new byte[0]);
            }
        } catch (RuntimeException e) {
            note("bad request " + path + ": " + e);
            send(ex, 400, new byte[0]);
        }
    }

    private String registration() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n"
                + "<resp><code>0</code><message>ok</message></resp>\n"
                + "<amsa><publisher><auth>1</auth><refreshInterval>" + refreshInterval + "</refreshInterval>"
                + "<adsUrl>" + base + "/adsr</adsUrl><assUrl>" + base + "/ass</assUrl>"
                + "<acsUrl>" + base + "/acs</acsUrl><arsUrl>" + base + "/ars</arsUrl>"
                + "<casUrl>" + base + "/cas</casUrl><ddsUrl>" + base + "/dds</ddsUrl></publisher></amsa>\n"
                + "<defaultDisplay id='1'>" + display(1) + "</defaultDisplay>\n"
                + "<defaultAD><ad id='900' AdDisplayNo='0' space='1'><resource>" + layout(1, 5)
                + click(103) + "</resource></ad></defaultAD>\n</root>";
    }

    private synchronized String ad(int space, String viewId, String fault) {
        List<String[]> ads = inventory.get(space);
        int index = nextIndex.getOrDefault(space, 0);
        nextIndex.put(space, (index + 1) % ads.size());
        String[] entry = ads.get(index);
        int layout = "missing".equals(fault) ? 1 : Integer.parseInt(entry[1]);
        int click = Integer.parseInt(entry[2]);
        String id = String.valueOf(nextId++);
        if (!"invalid".equals(fault)) {
            served.add(id);
        }
        if ("slow-check".equals(fault)) {
            slow.add(id);
        }
        boolean check = entry.length > 3 || "check".equals(fault) || "invalid".equals(fault) || "slow-check".equals(fault);
        note("ad request space " + space + " view " + viewId + " -> ad " + id + " layout " + layout + " click " + click
                + (fault == null ? "" : " fault " + fault));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n"
                + "<resp><code>0</code><message>ok</message></resp>\n"
                + "<adsa><ad id='" + id + "' AdDisplayNo='" + index + "' space='" + ("space".equals(fault) ? space + 1 : space) + "'>"
                + "<resource>" + layout(layout, "missing".equals(fault) ? 0 : index + 1) + click(click) + "</resource>"
                + "<display>" + display(layout) + "</display></ad>"
                + (check ? "<stopAds>1</stopAds>" : "") + "</adsa>\n"
                + "<nextADID ADID='" + nextId + "'/>\n</root>";
    }

    /** The layout part of an ad; n picks the banner image (there is no banner0). */
    private String layout(int type, int n) {
        String inner;
        switch (type) {
        case 1: inner = "<bannerImgUrl>" + base + "/res/banner" + n + ".png</bannerImgUrl>"; break;
        case 2: inner = "<banner><adWords>海边书店 新书到了</adWords><adWords2>Logo and two lines</adWords2>"
                + "<adLogoUrl>" + base + "/res/logo.png</adLogoUrl></banner>"; break;
        case 3: inner = "<banner><adWords>读书会 每周六下午</adWords><adWords2>Words and an icon</adWords2></banner>"; break;
        case 4: inner = "<web>" + base + "/res/page.html</web>"; break;
        case 5: inner = "<bigImageUrl>" + base + "/res/big1.png</bigImageUrl>"; break;
        case 6: inner = "<video>" + base + "/res/clip.3gp</video>"; break;
        default: inner = "<web>" + base + "/res/page2.html</web>"; break;
        }
        return "<layout type='" + type + "'>" + inner + "</layout>";
    }

    private String click(int type) {
        String target;
        switch (type) {
        case 101: target = base + "/res/big2.png"; break;
        case 102: target = base + "/download/book.apk"; break;
        case 103: target = base + "/res/page2.html"; break;
        case 104: target = "bookbar://chapter/3"; break;
        default: target = base + "/res/clip.3gp"; break;
        }
        return "<click type='" + type + "'><adTargetUrl>" + target + "</adTargetUrl></click>";
    }

    private String display(int type) {
        switch (type) {
        case 1: return "<rangeScreen><bannerImage Padding='0' ScaleType='1' Location='0'/></rangeScreen>";
        case 2:
        case 3: return "<rangeScreen><banner><imageLeft Padding='2' ScaleType='0' Location='0'/>"
                + "<textFirst TextSaize='15'/><textSecond TextSaize='12'/></banner></rangeScreen>";
        case 4: return "<rangeScreen><web Padding='0'/></rangeScreen>";
        case 5: return "<fullScreen><bigImage Padding='0' ScaleType='1' Location='0'/></fullScreen>";
        case 6: return "<fullScreen><video Padding='0' ScaleType='1' Location='0'><size x='-1' y='-1' w='-1' h='-1'/></video></fullScreen>";
        default: return "<fullScreen><web Padding='0'/></fullScreen>";
        }
    }

    private void note(String line) {
        log.add(line);
        System.out.println("stub: " + line);
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = AdServerStub.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
