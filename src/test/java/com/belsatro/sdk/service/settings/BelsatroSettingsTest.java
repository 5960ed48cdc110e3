/*
 * Tests BelsatroSettings end to end under Robolectric, against one file-backed local server that
 * all tests share. Each test clears the static instance through reflection and starts the SDK
 * again through BelsatroExample.start. Each test then uses await to wait for the background work
 * its assertions depend on.
 */
package com.belsatro.sdk.service.settings;

import static com.belsatro.sdk.example.BelsatroExample.await;
import static com.belsatro.sdk.example.BelsatroExample.storedProfile;
import static com.belsatro.sdk.service.settings.BelsatroSettings.*;
import static org.junit.Assert.*;

import com.belsatro.sdk.db.realm.model.translations.BelsatroDictionaryData;
import com.belsatro.sdk.example.BelsatroExample;
import com.belsatro.server.BelsatroServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class BelsatroSettingsTest {

    /**
     * The preference key under which the tests expect the dictionary's update time, read back
     * through preferences().
     */
    private static final String UPDATE_TIME = "belsatro_dictionary_update_time";
    private static final int OK = android.R.string.ok, CANCEL = android.R.string.cancel;
    private static BelsatroServer server;

    @BeforeClass
    public static void serve() throws Exception { server = new BelsatroServer(new File("stubs/server")); }

    @AfterClass
    public static void stop(){ server.stop(); }

    // Each test is a new app start, but the static instance outlasts it.
    @Before
    public void reset() throws Exception {
        // Reflection reaches the private field. Without this reset, the next init would be
        // refused, as initStartsTheSdkOnce expects of a second init.
        Field instance = BelsatroSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static long start(String token, String dictionaryKey){
        // Returns the dictionary's update time in epoch millis, so a test can compare it with the
        // stored preference.
        return BelsatroExample.start(RuntimeEnvironment.getApplication(), server.getUrl(), token, dictionaryKey).getUpdated().getTime();
    }

    @Test
    public void initStartsTheSdkOnce(){
        // Before init, getContext is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, BelsatroSettings::getContext);
        start(null, null);
        assertEquals("OK", getString(OK));
        // A second init in the same process must be refused.
        assertThrows(IllegalStateException.class, () -> init(getContext()));
    }

    @Test
    public void startDeletesImagesOlderThanThirtyDays() throws Exception {
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/old"), recent = new File(old.getParent(), "recent");
        assertTrue(old.getParentFile().mkdir() && old.createNewFile() && recent.createNewFile());
        // The L suffix matters: 31 * 86400000 is 2678400000, which is above the int maximum of
        // 2147483647. One day is 86400000 ms, so 31 days falls outside a thirty-day limit and 29
        // days falls inside it.
        old.setLastModified(System.currentTimeMillis() - 31 * 86400000L);
        recent.setLastModified(System.currentTimeMillis() - 29 * 86400000L);
        start(null, null);
        // Deletion runs in the background, so the test waits before it checks that the recent file
        // survives.
        await(() -> !old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void startFetchesTheProfileOnlyWhenLoggedIn() throws Exception {
        start(null, null);
        // Without a token, the SDK is expected to log this message instead of fetching a profile.
        await(() -> ShadowLog.getLogs().stream().anyMatch((log) -> log.msg.equals("No need to update profile")));
        assertNull(storedProfile());
        // Calling reset directly starts a second app within one test.
        reset();
        start("token", null);
        await(() -> storedProfile() != null);
        // The name comes from the users/me response that the local server serves.
        assertEquals("Aino", storedProfile().getName());
    }

    @Test
    public void translationsOfTheSystemLanguageAreUsed() throws Exception {
        // Setting the default locale makes Finnish the system language for the lookups.
        Locale.setDefault(new Locale("fi"));
        long updated = start(null, "app");
        await(() -> "Selvä".equals(getString(OK)));
        // "nyt" fills the format argument of the translated cancel string.
        assertEquals("Peruuta nyt", getString(CANCEL, "nyt"));
        // After a successful fetch, the stored update time equals the dictionary's date.
        assertEquals(updated, preferences().loadLong(UPDATE_TIME, -1));
        // Clearing the dictionary keeps the translations already loaded.
        setDictionary(null);
        assertEquals("Selvä", getString(OK));
    }

    @Test
    public void aLanguageTheDictionaryLacksGivesItsDefault() throws Exception {
        start(null, null);
        // With no languages listed, the default en is fetched, and its OK translation is "Okay".
        setDictionary(new BelsatroDictionaryData("app", null, "en", new RealmList<>()));
        await(() -> "Okay".equals(getString(OK)));
    }

    @Test
    public void aFailedFetchStoresZeroAndKeepsTheAppsStrings() throws Exception {
        start(null, "missing");
        // The local server has no file for the key missing, so the fetch gets a 404 and the stored
        // time is 0.
        await(() -> preferences().loadLong(UPDATE_TIME, -1) == 0);
        assertEquals("OK", getString(OK));
    }

    @Test
    public void quantityStringsFollowTheCount(){
        start(null, null);
        // Counts 0, 1 and 2 pin the choice: empty for zero, the first id for one, the second id
        // for more.
        assertEquals("", getQuantityString(OK, CANCEL, 0, "x"));
        assertEquals("OK", getQuantityString(OK, CANCEL, 1, "x"));
        assertEquals("Cancel", getQuantityString(OK, CANCEL, 2, "x"));
    }

    @Test
    public void resourceValuesAreTheFrameworks(){
        start(null, null);
        // These are Robolectric's framework resource values, for example 0xFF000000 for opaque
        // black.
        assertEquals(200, getInteger(android.R.integer.config_shortAnimTime));
        assertEquals(0xFF000000, getColor(android.R.color.black));
        assertTrue(getBoolean(android.R.bool.config_showDefaultHome));
        assertEquals(48, getDimensionPixelSize(android.R.dimen.app_icon_size));
    }
}
