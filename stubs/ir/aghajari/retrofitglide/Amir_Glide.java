// Stand-in for the aghajari Retrofit-Glide library (not available here): loads an image URL into an ImageView,
// showing a placeholder until the download, done off the main thread, is decoded.
package ir.aghajari.retrofitglide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import aghajari.retrofit.Retrofit;
import anywheresoftware.b4a.BA;

public class Amir_Glide {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "glide");
        t.setDaemon(true);
        return t;
    });
    private int timeoutMs = 10_000;
    private int retries;

    public Amir_Glide Initializer(BA ba) {
        return this;
    }

    /** Takes the timeout of retrofit; retries: extra tries after a failure. */
    public Amir_Glide Retrofit(Retrofit retrofit, int retries) {
        timeoutMs = retrofit.getConnectTimeoutMs();
        this.retries = Math.max(0, retries);
        return this;
    }

    public Options getRO() {
        return new Options();
    }

    public Request Load(String url) {
        return new Request(url);
    }

    public static class Options {
        boolean centerCrop;
        Drawable placeholder;

        public Options OptionalCenterCrop() {
            centerCrop = true;
            return this;
        }

        public Options Placeholder(Drawable d) {
            placeholder = d;
            return this;
        }
    }

    public class Request {
        private final String url;
        private Options options = new Options();

        Request(String url) {
            this.url = url;
        }

        public Request Apply(Options o) {
            options = o;
            return this;
        }

        public void Into(final ImageView view) {
            final Options o = options;
            if (o.placeholder != null)
                view.setImageDrawable(o.placeholder);
            // Each call downloads the image again, with no memory or disk cache. Nothing cancels
            // an earlier request on the same ImageView, so a slower earlier download can replace a
            // later image. Glide caches its results and clears a view's previous request when a
            // new one targets that view.
            POOL.execute(() -> {
                Bitmap bmp = null;
                for (int i = 0; i <= retries && bmp == null; i++)
                    bmp = download();
                if (bmp == null)
                    return;
                final Bitmap b = bmp;
                BA.handler.post(() -> {
                    if (o.centerCrop)
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(b);
                });
            });
        }

        private Bitmap download() {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(timeoutMs);
                c.setReadTimeout(timeoutMs);
                try (InputStream in = c.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                BA.LogInfo("Glide " + url + ": " + e);
                return null;
            }
        }
    }
}
