/*
 * Shows how an app starts the SDK under Robolectric, and tests that it works. start sets the
 * manifest url and the stored token, initialises Realm, and can store a dictionary before it calls
 * BelsatroSettings.init. await polls a condition while draining the main looper, and storedProfile
 * reads the profile through a Realm transaction. run starts the SDK against a file-backed local
 * server. It waits until a profile is stored and the OK string no longer reads "OK", then prints a
 * translated string and the profile name.
 */
package com.belsatro.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.translations.BelsatroDictionaryData;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.server.BelsatroServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;
import java.util.function.BooleanSupplier;

import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class BelsatroExample {

    /** The app's part: server url, its sign-in's token, a dictionary if a key is given, init. */
    public static BelsatroDictionaryData start(Application app, String serverUrl, String token, String dictionaryKey){
        Bundle metaData = new Bundle();
        metaData.putString("belsatro_server_url", serverUrl);
        // Robolectric's package manager shadow lets the test set the application meta-data that
        // BelsatroConfigSettings reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // commit writes synchronously, so the token is in place before init runs.
        app.getSharedPreferences("belsatro_preferences", 0).edit().putString("belsatro_user_token", token).commit();
        BelsatroDictionaryData dictionary = new BelsatroDictionaryData(dictionaryKey, new Date(), "en", new RealmList<>("en", "fi"));
        BelsatroRealm.init(app);
        // With a null key nothing is stored; callers use the returned object only for its update
        // time.
        if(dictionaryKey != null) BelsatroRealmHelper.transaction((realm) -> realm.insert(dictionary)).runTransactionSync();
        BelsatroSettings.init(app);
        return dictionary;
    }

    /** Waits ten seconds at most for done, running what the workers post to the main thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms make the ten-second limit. The condition is checked before each
        // sleep, so a condition that is already true returns at once.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if(i == 500) throw new AssertionError("Timed out");
            Thread.sleep(20);
            // idle runs the runnables that runOnUiThread posted; without it, main-thread listeners
            // never fire in a Robolectric test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static BelsatroMyProfile storedProfile(){
        // A one-element array lets the lambda hand out its result, because captured locals must be
        // effectively final.
        BelsatroMyProfile[] profile = new BelsatroMyProfile[1];
        BelsatroRealmHelper.read((realm) -> BelsatroSettings.user().getMyProfile(realm)).onResult((found) -> profile[0] = found).runTransactionSync();
        return profile[0];
    }

    @Test
    public void run() throws Exception {
        BelsatroServer server = new BelsatroServer(new File("stubs/server"));
        start(RuntimeEnvironment.getApplication(), server.getUrl(), "token", "app");
        // When the OK string changes from the framework's "OK", the fetched translations are in
        // use.
        await(() -> storedProfile() != null && !"OK".equals(BelsatroSettings.getString(android.R.string.ok)));
        System.out.println(BelsatroSettings.getString(android.R.string.cancel, "now") + ", " + storedProfile().getName());
        server.stop();
    }
}
