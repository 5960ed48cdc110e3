/*
 * Keeps the in-memory translations for the current language and decides when to fetch new ones.
 * setDictionary stores a dictionary and checkLanguage picks the system language if the dictionary
 * lists it, or else its default. updateTranslations compares a stored fetch time with the
 * dictionary's updated time to decide whether to request a fetch. It then reloads that language's
 * rows from Realm into a map. A successful fetch stores a new time and reloads the map. getString
 * resolves a resource id to its entry name, looks it up in the map and formats it with the
 * caller's args.
 */
package com.belsatro.sdk.service.settings;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.translations.BelsatroDictionaryData;
import com.belsatro.sdk.db.realm.model.translations.BelsatroTranslationData;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.web.request.translations.FetchTranslations;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.RealmResults;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BelsatroTranslationSettings extends BelsatroLogService {

    /**
     * Preference key for the last fetch time; a stored 0 means a fetch is needed.
     */
    private static final String PREFERENCE_DICTIONARY_UPDATE_TIME = "belsatro_dictionary_update_time";

    /**
     * Keyed by translation id, which getString matches against Android resource entry names.
     */
    private final Map<String, String> translationsMap;

    private BelsatroDictionaryData dictionaryData;

    /**
     * Null until checkLanguage runs with a dictionary; while null, getString returns null and
     * fetchTranslations does nothing.
     */
    private String currentLanguage = null;

    public BelsatroTranslationSettings(){
        super("C-TranslationSettings");
        translationsMap = new HashMap<>();
    }

    private void fetchTranslations(){
        // The request is built from the dictionary key, the language and the current date, so both
        // must be set.
        if(dictionaryData == null || currentLanguage == null) return;
        new FetchTranslations(dictionaryData.getKey(), currentLanguage, BelsatroUtil.time().getDateNow()).setOnAfterRequestListener((success) -> {
            if(success){
                // Storing the dictionary's own updated time, or the fetch's time when it has none, makes the
                // updateTranslations call below skip a second fetch. Storing 0 on failure forces a fetch next time.
                BelsatroSettings.preferences().storeLong(PREFERENCE_DICTIONARY_UPDATE_TIME, dictionaryData.getUpdated() != null ? dictionaryData.getUpdated().getTime() : BelsatroUtil.time().getDateNow().getTime());
                updateTranslations();
            }else{
                BelsatroSettings.preferences().storeLong(PREFERENCE_DICTIONARY_UPDATE_TIME, 0L);
            }
        }).runRequest();
    }

    private String getSystemLanguage(){
        return Locale.getDefault().getLanguage();
    }



    private void updateTranslations(){
        if(dictionaryData == null) return;
        Date updated = dictionaryData.getUpdated();

        // Check if it is needed to fetch new translations
        long lastUpdatedTime = BelsatroSettings.preferences().loadLong(PREFERENCE_DICTIONARY_UPDATE_TIME, 0);
        // A stored time older than the dictionary triggers a fetch; without an updated time, only a stored
        // 0 does. With nothing stored, the default 0 always triggers one. Local translations are read
        // below either way.
        if(updated == null ? lastUpdatedTime == 0 : lastUpdatedTime < updated.getTime()){
            fetchTranslations();
        }

        BelsatroRealmHelper.read((realm) -> {
            // Only rows for currentLanguage are read, and they are copied out of Realm so onResult
            // can use them after the read ends.
            RealmResults<BelsatroTranslationData> translations = realm.where(BelsatroTranslationData.class).equalTo("language", currentLanguage).findAll();
            List<BelsatroTranslationData> translationDataList = null;
            if(translations != null){
                translationDataList = realm.copyFromRealm(translations);
            }
            return translationDataList;
        }).onResult((translations) -> {
            // The map is replaced only by a non-empty result, so a language with no stored rows
            // keeps the previous entries in place.
            if(translations != null && !translations.isEmpty()){
                translationsMap.clear();
                for (BelsatroTranslationData translation : translations) {
                    translationsMap.put(translation.getId(), translation.getTranslation());
                }
            }
        }).runTransactionSync();
    }

    /**
     * Does nothing while the system language equals the current one. Example: system language fr
     * with dictionary languages en and de selects the default en. A later call still finds fr
     * differs from en, so it reselects and reloads each time.
     */
    public void checkLanguage(){
        if(dictionaryData == null) return;
        String systemLanguage = getSystemLanguage();
        if(!systemLanguage.equals(currentLanguage)){
            if(dictionaryData.getLanguages().contains(systemLanguage)){
                currentLanguage = systemLanguage;
            }else{
                currentLanguage = dictionaryData.getDefaultLanguage();
            }

            updateTranslations();
        }
    }

    @Nullable
    public String getString(@StringRes int reference, Object...args){
        if(currentLanguage == null) return null;
        String entryName = null;
        try {
           // A resource id maps to its entry name; for example, R.string.welcome gives welcome. An
           // unknown id is logged and the method returns null.
           entryName = BelsatroSettings.getContext().getResources().getResourceEntryName(reference);
        }catch (Exception e){
            w(e, "Unable to convert resource[%s] into string", reference);
        }
        if(entryName != null) {
            String string = translationsMap.get(entryName);
            if(string != null){
                try{
                    // If formatting fails, for example a %d given a string argument, the
                    // unformatted translation is returned.
                    string = String.format(string, args);
                }  catch (Exception e){
                    w(e, "Unable to set args ");
                }
                return string;
            }
        }
        return null;
    }

    public void setDictionary(BelsatroDictionaryData dictionaryData) {
        // A null dictionary is ignored, keeping the current dictionary and language.
        if(dictionaryData == null) return;
        this.dictionaryData = dictionaryData;
        checkLanguage();
    }

    public void updateDictionary() {
        // Reads the first stored dictionary and copies it out of Realm. It is then handed to
        // setDictionary on the UI thread; when none is stored, nothing happens.
        BelsatroRealmHelper.read((realm) -> {
            BelsatroDictionaryData result = realm.where(BelsatroDictionaryData.class).findFirst();
            if(result != null){
                return realm.copyFromRealm(result);
            }
            return null;
        }).onResult((result) -> {
            if(result != null){
                BelsatroWorkService.runOnUiThread(() -> BelsatroSettings.setDictionary(result));
            }
        }).runTransactionSync();
    }
}
