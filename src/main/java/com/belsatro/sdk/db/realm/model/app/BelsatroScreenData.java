/*
 * A Realm model class that declares no fields.
 */
package com.belsatro.sdk.db.realm.model.app;

import io.realm.RealmObject;

public class BelsatroScreenData extends RealmObject {
}
