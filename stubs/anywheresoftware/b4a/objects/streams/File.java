// Stand-in for the B4A runtime (not available here): files in the assets ("AssetsDir"), internal and external storage.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";
    /** A folder holding unpacked copies of the assets, or null to read them from the APK (as here). */
    public static String virtualAssetsFolder = null;

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirRootExternal() {
        // This stub gives the app's own external files folder and creates it if needed. In B4A,
        // DirRootExternal is the root of the shared external storage.
        java.io.File d = BA.applicationContext.getExternalFilesDir(null);
        d.mkdirs();
        return d.toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir))
            return new java.io.File(dir, fileName).exists();
        try {
            openAsset(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = OpenInput(dirSource, fileSource).getObject();
             OutputStream out = OpenOutput(dirTarget, fileTarget, false).getObject()) {
            in.transferTo(out);
        }
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? openAsset(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    /** Asset names are stored in lower case; the name as given is tried first. */
    private static InputStream openAsset(String fileName) throws IOException {
        try {
            return BA.applicationContext.getAssets().open(fileName);
        } catch (FileNotFoundException e) {
            if (fileName.equals(fileName.toLowerCase(BA.cul)))
                throw e;
            return BA.applicationContext.getAssets().open(fileName.toLowerCase(BA.cul));
        }
    }

    /** Unpacks the asset into virtualAssetsFolder (once) and gives its name there. */
    public static String getUnpackedVirtualAssetFile(String fileName) throws IOException {
        String name = fileName.toLowerCase(BA.cul);
        if (!new java.io.File(virtualAssetsFolder, name).exists())
            Copy(ASSETS, fileName, virtualAssetsFolder, name);
        return name;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
