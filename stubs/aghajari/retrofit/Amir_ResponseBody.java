// Stand-in for the aghajari Retrofit library (not available here): the body of a successful reply.
package aghajari.retrofit;

public class Amir_ResponseBody {
    private final String body;

    public Amir_ResponseBody(String body) {
        this.body = body;
    }

    public String getString() {
        return body;
    }
}
