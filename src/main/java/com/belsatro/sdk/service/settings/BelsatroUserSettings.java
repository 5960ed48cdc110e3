package com.belsatro.sdk.service.settings;

import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.util.CTextUtils;

import io.realm.Realm;

/**
 * Decides sign-in from the token stored in preferences, and reads the stored profile from a given
 * Realm. A null or empty token counts as signed out, and findFirst gives null when no profile is
 * stored.
 */
public class BelsatroUserSettings {

    /** The app's sign-in stores the user's token under this preference. */
    private static final String PREFERENCE_TOKEN = "belsatro_user_token";

    public String getToken(){ return BelsatroSettings.preferences().loadString(PREFERENCE_TOKEN, null); }

    public boolean isLoggedIn(){ return !CTextUtils.isEmpty(getToken()); }

    public BelsatroMyProfile getMyProfile(Realm realm){ return realm.where(BelsatroMyProfile.class).findFirst(); }
}
