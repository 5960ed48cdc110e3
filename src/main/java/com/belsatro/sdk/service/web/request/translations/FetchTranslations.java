/*
 * Fetches one language of a dictionary, passing the dictionary's date as a query value. It then
 * replaces that language's stored translations with the response's key-value pairs in one
 * transaction.
 */
package com.belsatro.sdk.service.web.request.translations;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.translations.BelsatroTranslationData;
import com.belsatro.sdk.service.web.request.BelsatroRequest;

import org.json.JSONObject;

import java.util.Date;

public class FetchTranslations extends BelsatroRequest {

    private final String language;

    public FetchTranslations(String dictionaryKey, String language, Date date){
        // For example, key app, language fi and a date at epoch millis 1000 give
        // translations/app/fi?date=1000.
        super("translations/" + dictionaryKey + "/" + language + "?date=" + date.getTime());
        this.language = language;
    }

    @Override
    protected void onResponse(JSONObject json){
        BelsatroRealmHelper.transaction((realm) -> {
            // Deleting first removes keys that are absent from the new response.
            realm.where(BelsatroTranslationData.class).equalTo("language", language).findAll().deleteAllFromRealm();
            json.keys().forEachRemaining((id) -> realm.insert(new BelsatroTranslationData(id, language, json.optString(id))));
        }).runTransactionSync();
    }
}
