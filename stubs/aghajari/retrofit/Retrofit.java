// Stand-in for the aghajari Retrofit library (not available here): form POSTs off the main thread whose
// replies come back as <event>_onNext(Amir_ResponseBody) or <event>_onError_Error(state, message).
package aghajari.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

/**
 * Sends each Post as a UTF-8 form body on a shared pool of daemon threads, then hands the reply
 * back to the main thread through BA.handler. A 2xx status raises event_onNext with the body. Any
 * other status, an IOException or a RuntimeException is logged, and if the Builder enabled error
 * events it raises event_onError_Error, with the status code or "network" as state. Sender is read
 * when Post is called, so changing it later does not affect replies already pending.
 */
public class Retrofit {
    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "retrofit");
        t.setDaemon(true);
        return t;
    });

    /** Passed as the sender of the events of the next Post. */
    public Object Sender;
    private BA ba;
    private String baseUrl;
    private boolean errorEvents;
    private int connectTimeoutMs;

    public void Initialize(BA ba, Builder b) {
        this.ba = ba;
        baseUrl = b.baseUrl;
        errorEvents = b.errorEvents;
        connectTimeoutMs = b.connectTimeoutMs;
    }

    /** For Amir_Glide, which loads images with this timeout. */
    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    /** POSTs params (null: an empty body) form-encoded in UTF-8 to baseUrl + path. */
    public void Post(String event, String path, Map<?, ?> params) {
        final StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        final byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
        final String url = baseUrl + path;
        final Object sender = Sender;
        POOL.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(connectTimeoutMs);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
                int code = c.getResponseCode();
                boolean ok = code >= 200 && code < 300;
                String text = read(ok ? c.getInputStream() : c.getErrorStream());
                c.disconnect();
                if (ok)
                    raise(sender, event + "_onNext", new Amir_ResponseBody(text));
                else
                    fail(sender, event, String.valueOf(code), text.isEmpty() ? "HTTP " + code : text);
            } catch (IOException | RuntimeException e) {
                fail(sender, event, "network", String.valueOf(e));
            }
        });
    }

    private void fail(Object sender, String event, String state, String message) {
        BA.LogInfo("Retrofit " + event + ": " + state + " " + message);
        if (errorEvents)
            raise(sender, event + "_onError_Error", state, message);
    }

    /** On the main thread; like any B4A event, a reply for a paused activity is dropped. */
    private void raise(Object sender, String event, Object... args) {
        BA.handler.post(() -> ba.raiseEvent2(sender, false, event, false, args));
    }

    private static String enc(Object o) {
        return URLEncoder.encode(BA.ObjectToString(o), StandardCharsets.UTF_8);
    }

    static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public NetworkUtils getUtils() {
        return new NetworkUtils(ba.context);
    }

    /** Network state through ConnectivityManager's active network. */
    public static class NetworkUtils {
        private final Context context;

        NetworkUtils(Context context) {
            this.context = context;
        }

        private NetworkInfo active() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        }

        public boolean getIsConnectedOrConnectingToWiFi() {
            NetworkInfo n = active();
            return n != null && n.getType() == ConnectivityManager.TYPE_WIFI && n.isConnectedOrConnecting();
        }

        public boolean IsNetworkAvailable2() {
            NetworkInfo n = active();
            return n != null && n.isConnected();
        }
    }
}
