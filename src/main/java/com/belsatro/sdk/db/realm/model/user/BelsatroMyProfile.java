/*
 * A Realm record of the user's profile, filled by FetchMyProfile from the id and name in the
 * users/me response.
 */
package com.belsatro.sdk.db.realm.model.user;

import io.realm.RealmObject;

public class BelsatroMyProfile extends RealmObject {

    private String id;
    private String name;

    public BelsatroMyProfile(){}

    public BelsatroMyProfile(String id, String name){
        this.id = id;
        this.name = name;
    }

    public String getName(){ return name; }
}
