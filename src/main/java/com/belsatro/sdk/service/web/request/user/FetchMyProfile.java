/*
 * Requests users/me and stores a profile built from its id and name; optString turns a missing
 * field into an empty string. Each successful fetch inserts another record, and getMyProfile
 * returns the first record found.
 */
package com.belsatro.sdk.service.web.request.user;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.web.request.BelsatroRequest;

import org.json.JSONObject;

public class FetchMyProfile extends BelsatroRequest {

    public FetchMyProfile(){ super("users/me"); }

    @Override
    protected void onResponse(JSONObject json){
        BelsatroMyProfile profile = new BelsatroMyProfile(json.optString("id"), json.optString("name"));
        BelsatroRealmHelper.transaction((realm) -> realm.insert(profile)).runTransactionSync();
    }
}
