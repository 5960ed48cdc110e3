/*
 * A Realm record holding one translated string for one language. FetchTranslations replaces all of
 * a language's records with one record per key of the fetched JSON.
 */
package com.belsatro.sdk.db.realm.model.translations;

import io.realm.RealmObject;

public class BelsatroTranslationData extends RealmObject {

    /** The string resource entry name that the translation replaces. */
    private String id;
    private String language;
    private String translation;

    public BelsatroTranslationData(){}

    public BelsatroTranslationData(String id, String language, String translation){
        this.id = id;
        this.language = language;
        this.translation = translation;
    }

    public String getId(){ return id; }

    public String getTranslation(){ return translation; }
}
