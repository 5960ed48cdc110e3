/*
 * Starts Realm with the given context; call before opening any Realm instance.
 */
package com.belsatro.sdk.db.realm;

import android.content.Context;

import io.realm.Realm;

public class BelsatroRealm {

    public static void init(Context context){ Realm.init(context); }
}
