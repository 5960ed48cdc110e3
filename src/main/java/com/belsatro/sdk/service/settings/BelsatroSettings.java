/*
 * Holds one process-wide instance that owns the SDK's settings objects and the application
 * context, and exposes them through static accessors. init must run exactly once before any
 * accessor. It starts the work pool, builds the instance and sets up web, fonts, images, Realm,
 * votes, notifications and web intercepts. It then queues startup work and loads the stored
 * dictionary. Apart from getContext, the accessors read the instance without a check, so calling
 * them before init throws a NullPointerException. getString and getQuantityString prefer
 * translated text and fall back to the app's own resources.
 */
package com.belsatro.sdk.service.settings;

import android.content.Context;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.translations.BelsatroDictionaryData;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.image.BelsatroImageService;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.notifications.BelsatroNotificationService;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.service.web.ok.OkWeb;
import com.belsatro.sdk.service.web.request.user.FetchMyProfile;
import com.belsatro.sdk.util.CTextUtils;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.engine.InitHelper;
import com.belsatro.sdk.util.text.BelsatroFontUtil;

import java.util.Calendar;

public class BelsatroSettings extends BelsatroLogService {

    private static final String TAG = "BelsatroSettings";

    private final Context context;
    private final BelsatroStartSettings startSettings;
    private final BelsatroFactorySettings factorySettings;
    private final BelsatroConfigSettings configSettings;
    private final BelsatroPreferences belsatroPreferences;
    private final BelsatroImageSettings imageSettings;
    private final BelsatroConsentSettings consentSettings;
    private final BelsatroHardwareSettings hardwareSettings;
    private final BelsatroTranslationSettings translationSettings;
    private final BelsatroUserSettings userSettings;

    /**
     * Null until setCurrentScreen is first called.
     */
    private BelsatroScreenData currentScreen;

    /**
     * Set once by init; a second init throws instead of replacing it, so every accessor keeps
     * returning the same settings objects.
     */
    private static BelsatroSettings instance;


    /**
     * Only config and preferences receive the context; the other settings objects are built
     * without it.
     */
    private BelsatroSettings(Context context){
        this.startSettings = new BelsatroStartSettings();
        this.factorySettings = new BelsatroFactorySettings();
        this.imageSettings = new BelsatroImageSettings();
        this.consentSettings = new BelsatroConsentSettings();
        this.hardwareSettings = new BelsatroHardwareSettings();
        this.translationSettings = new BelsatroTranslationSettings();

        this.context = context;
        this.configSettings = new BelsatroConfigSettings(context);
        this.belsatroPreferences = new BelsatroPreferences(context);
        this.userSettings = new BelsatroUserSettings();
    }

    // Called after init has been called
    private void applicationStart(){
        // Queued on the work pool started in init, so file cleanup and the profile check don't
        // hold up init's caller.
        BelsatroWorkService.execute(() -> {
            Calendar date = Calendar.getInstance();
            // Select the amount of days to store old files
            int olderThanDays = -30;
            // Example: run on day D, the cutoff becomes D minus 30 days at the current time of
            // day, and image files older than that are deleted.
            date.add(Calendar.DATE, olderThanDays);

            BelsatroImageService.getInstance().deleteFilesOlderThan(date.getTimeInMillis());

            checkProfile();
        });
    }

    /**
     * The login flag is read on the calling thread, and the stored profile is read inside an async
     * Realm transaction. A fetch is requested only when the user is logged in and no profile is
     * stored, so a logged-out user or an existing profile leads to no request.
     */
    private void checkProfile(){
        final boolean loggedIn = userSettings.isLoggedIn();
        BelsatroRealmHelper.transaction((transaction) -> {
            BelsatroMyProfile myProfile = userSettings.getMyProfile(transaction);
            // If logged in, but no user profile, then fetch the user profile
            if(loggedIn && myProfile == null){
                new FetchMyProfile().runRequest();
            }else{
                d("No need to update profile");
            }
        }).runTransactionAsync();
    }

    public static void init(Context context){
        long time = System.currentTimeMillis();
        // Checked before any setup, so a repeated call fails without re-initializing the work pool
        // or the other services.
        if(instance != null) throw new IllegalStateException("BelsatroSettings is already initialized");
        // Started first because applicationStart queues its work onto it and updateDictionary
        // posts back through BelsatroWorkService.
        BelsatroWorkService.init(8);
        instance = new BelsatroSettings(context);
        OkWeb.init();
        BelsatroFontUtil.init();
        BelsatroImageService.init(context, 0, "images/", 5, 5);
        BelsatroImageService.getInstance().setDebug(false);
        // Realm is set up before applicationStart and updateDictionary, since both read through
        // BelsatroRealmHelper.
        BelsatroRealm.init(context);
        BelsatroVoteService.init();
        BelsatroNotificationService.init(context);

        InitHelper.loadWebIntercepts(context);

        // Do some startup work
        instance.applicationStart();
        // Reads the stored dictionary and hands it to setDictionary on the UI thread, which picks
        // the language and loads its translations.
        instance.translationSettings.updateDictionary();

        // Log how long init took
        QLog.d(TAG, "Settings.init() time: %s", BelsatroUtil.time().logTimeFrom(time));
    }

    public static BelsatroUserSettings user(){
        return instance.userSettings;
    }

    public static BelsatroConfigSettings config(){ return instance.configSettings; }

    public static BelsatroFactorySettings factory(){
        return instance.factorySettings;
    }

    public static BelsatroPreferences preferences(){ return instance.belsatroPreferences; }

    public static BelsatroImageSettings image() {
        return instance.imageSettings;
    }

    public static BelsatroConsentSettings consent(){ return instance.consentSettings; }

    public static BelsatroHardwareSettings hardware(){ return instance.hardwareSettings; }

    public static BelsatroStartSettings start(){
        return instance.startSettings;
    }

    public static Context getContext(){
        // The only accessor that checks for a missing instance, so here an uninitialized SDK fails
        // with a descriptive message instead of a NullPointerException.
        if(instance == null) throw new IllegalStateException("Belsatro SDK has not been initialized correctly");
        return instance.context;
    }

    public static void setCurrentScreen(BelsatroScreenData currentScreen){ instance.currentScreen = currentScreen; }

    public static BelsatroScreenData getCurrentScreen(){ return instance.currentScreen; }

    public static BelsatroTranslationSettings translation(){
        return instance.translationSettings;
    }

    public static void setDictionary(BelsatroDictionaryData dictionary){
        instance.translationSettings.setDictionary(dictionary);
    }

    /**
     * The translation is tried first. A null or empty result, for example when no language is
     * chosen yet or the resource name has no entry, falls back to the Android resource formatted
     * with the same args.
     */
    public static String getString(@StringRes int resId, Object...args){
        String string = instance.translationSettings.getString(resId, args);
        if(CTextUtils.isEmpty(string)) string = instance.context.getString(resId, args);
        return string;
    }

    /**
     * A count of 0 or less returns an empty string, 1 uses singular and any other count uses
     * plurals; for example, count 3 resolves plurals. The count is only used as a format argument
     * if the caller also puts it in args.
     */
    public static String getQuantityString(@StringRes int singular, @StringRes int plurals, int count, Object...args){
        if(count <= 0) return "";
        if(count == 1) return getString(singular, args);
        return getString(plurals, args);
    }

    public static int getInteger(@IntegerRes int resId){
        return instance.context.getResources().getInteger(resId);
    }

    /**
     * ContextCompat uses the theme-aware lookup on newer API levels and the older call otherwise.
     */
    public static int getColor(@ColorRes int resId){
        return ContextCompat.getColor(instance.context, resId);
    }

    public static boolean getBoolean(@BoolRes int resId){
        return instance.context.getResources().getBoolean(resId);
    }

    public static int getDimensionPixelSize(@DimenRes int resId){
        return instance.context.getResources().getDimensionPixelSize(resId);
    }
}
