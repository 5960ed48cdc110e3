/*
 * Keeps one image folder under the app's files directory and deletes its files by age. init
 * creates the single instance that getInstance returns, which is null before init. With debug on,
 * each deletion is logged.
 */
package com.belsatro.sdk.service.image;

import android.content.Context;

import com.belsatro.sdk.service.log.BelsatroLogService;

import java.io.File;

public class BelsatroImageService extends BelsatroLogService {

    private static BelsatroImageService instance;

    private final File folder;
    private boolean debug;

    private BelsatroImageService(File folder){ this.folder = folder; }

    // The three ints are image options that no part of the SDK reads yet.
    public static void init(Context context, int option, String folder, int option2, int option3){
        instance = new BelsatroImageService(new File(context.getFilesDir(), folder));
    }

    public static BelsatroImageService getInstance(){ return instance; }

    public void setDebug(boolean debug){ this.debug = debug; }

    public void deleteFilesOlderThan(long time){
        File[] files = folder.listFiles();
        if(files == null) return;
        // Files modified at or after time are kept. A line is logged only when the delete
        // succeeds, because && stops at the first false.
        for (File file : files) {
            if(file.lastModified() < time && file.delete() && debug) d("Deleted %s", file);
        }
    }
}
