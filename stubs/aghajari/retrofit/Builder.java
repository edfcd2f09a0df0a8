// Stand-in for the aghajari Retrofit library (not available here): the settings a Retrofit is initialized from.
package aghajari.retrofit;

import anywheresoftware.b4a.BA;

public class Builder {
    String baseUrl = "";
    boolean errorEvents = true;
    int connectTimeoutMs = 10_000;

    public void Initialize(BA ba) {
        baseUrl = "";
        errorEvents = true;
        connectTimeoutMs = 10_000;
    }

    public void baseUrl(String url) {
        baseUrl = url;
    }

    /** enabled: failures are raised as <event>_onError_Error (else only logged). */
    public void Event_Error(boolean enabled, String name) {
        errorEvents = enabled;
    }

    /** HttpURLConnection already negotiates TLS 1.2+ with the platform's own provider, so there is nothing to turn on. */
    public void OkHttpTLSCompat() {
    }

    public void connectTimeout(int seconds) {
        connectTimeoutMs = seconds * 1000;
    }
}
