/*
 * init creates or replaces the single instance, which keeps the given context.
 */
package com.belsatro.sdk.service.notifications;

import android.content.Context;

public class BelsatroNotificationService {

    private static BelsatroNotificationService instance;

    private final Context context;

    private BelsatroNotificationService(Context context){ this.context = context; }

    public static void init(Context context){ instance = new BelsatroNotificationService(context); }
}
