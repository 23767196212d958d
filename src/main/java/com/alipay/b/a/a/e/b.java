/*
 * Uploads one log from a directory of day-named log files and prunes older ones. a() sorts the
 * names and picks the newest one, or the one before it if the newest is today's yyyyMMdd.log. It
 * puts the helper's string for that file into a small JSON object and passes it to the uploader.
 * The files sorted before the chosen one are then deleted, and the chosen one as well if the
 * upload succeeded. The static a(b) runs a() on the given instance.
 */
package com.alipay.b.a.a.e;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {
    private File a = null;
    private com.alipay.b.a.a.c.b.a b_3 = null;

    public b(String path, com.alipay.b.a.a.c.b.a uploader) {
        a = new File(path);
        this.b_3 = uploader;
    }

    /**
     * Builds {"type":"id","error":<argument>} and returns an empty string if a put throws; json is
     * a non-null JSONObject, so the instrumentation's toString is the branch taken.
     */
    private static String a(String error) {
        JSONObject json = new JSONObject();
        String result = "";
        try {
            json.put("type", "id");
            json.put("error", error);
        } catch (Exception e) {
            return result;
        }
        result = !(json instanceof JSONObject) ? json.toString()
                : JSONObjectInstrumentation.toString((JSONObject) json);
        return result;
    }

    private static void a(b target) throws JSONException {
        target.a();
    }

    private void b() {
        new Thread(new c(this)).start();
    }

    /**
     * Synchronized so overlapping runs on one instance cannot pick and delete the same files.
     */
    final synchronized void a() throws JSONException {
        int i = 0;
        if (a != null && a.exists() && a.isDirectory() && a.list().length != 0) {
            List fileNames = new ArrayList<>();
            String[] names = a.list();
            for (String name : names) {
                fileNames.add(name);
            }
            // For names of the form yyyyMMdd.log, lexical order is date order, so the last element
            // is the newest.
            Collections.sort(fileNames);
            String fileName = (String) fileNames.get(fileNames.size() - 1);
            // Files are deleted from the front of the sorted list; each exclusion below removes
            // one file from the end of the range.
            int deleteCount = fileNames.size();
            Date time = Calendar.getInstance().getTime();
            // Today's log is still being written, so upload the previous one instead
            if (fileName.equals(new SimpleDateFormat("yyyyMMdd").format(time) + ".log")) {
                // If today's file is the only one, there is no finished log to upload.
                if (fileNames.size() < 2) {
                    return;
                }
                fileName = (String) fileNames.get(fileNames.size() - 2);
                deleteCount--;
            }
            String payload = a(com.alipay.b.a.a.a.b.a(a.getAbsolutePath(), fileName));
            // Keep the uploaded file if the upload failed
            if (!b_3.a(payload)) {
                deleteCount--;
            }
            // Example: three files whose newest is today's. The chosen file is index 1, and
            // deleteCount goes from 3 to 2. A failed upload lowers it to 1, so only index 0 is
            // deleted.
            for (; i < deleteCount; i++) {
                String name = (String) fileNames.get(i);
                new File(a, name).delete();
            }
        }
    }
}
