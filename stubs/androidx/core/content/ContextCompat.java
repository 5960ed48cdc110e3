package androidx.core.content;

import android.content.Context;

/** Stand-in for androidx.core's ContextCompat: androidx.core is served only as an AAR. */
public class ContextCompat {

    public static int getColor(Context context, int id){ return context.getColor(id); }
}
