// Stand-in for the aghajari Retrofit library (not available here): the settings a Retrofit is initialized from.
package aghajari.retrofit;

import anywheresoftware.b4a.BA;

public class Builder {
    BA ba;
    String baseUrl = "";
    boolean errorEvents = true;
    String errorEventName = "";
    int connectTimeoutMs = 10_000;

    public void Initialize(BA ba) {
        this.ba = ba;
        baseUrl = "";
        errorEvents = true;
        errorEventName = "";
        connectTimeoutMs = 10_000;
    }

    public void baseUrl(String url) {
        baseUrl = url;
    }

    /** enabled: failures are raised as events (else only logged); name: a sub that also gets every failure, if it exists. */
    public void Event_Error(boolean enabled, String name) {
        errorEvents = enabled;
        errorEventName = name;
    }

    /** HttpURLConnection already negotiates TLS 1.2+ with the platform's own provider, so there is nothing to turn on. */
    public void OkHttpTLSCompat() {
    }

    public void connectTimeout(int seconds) {
        connectTimeoutMs = seconds * 1000;
    }
}
