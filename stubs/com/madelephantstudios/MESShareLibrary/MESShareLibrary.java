// Stand-in for the MESShareLibrary (not available here): shares a file and a text through the system chooser.
package com.madelephantstudios.MESShareLibrary;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import anywheresoftware.b4a.BA;

public class MESShareLibrary {
    /** ACTION_SEND with the file as EXTRA_STREAM and text as EXTRA_TEXT (subject as EXTRA_SUBJECT when not empty). */
    public void sharebinary(BA ba, String path, String mime, String title, String text, String subject) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mime);
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (!subject.isEmpty())
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ba.context.startActivity(Intent.createChooser(send, title));
    }
}
