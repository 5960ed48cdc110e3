/*
 * A Realm record describing a translation dictionary: its key, its update time, its default
 * language and the languages it lists. Realm needs the no-argument constructor, and the
 * four-argument one builds a dictionary to insert.
 */
package com.belsatro.sdk.db.realm.model.translations;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class BelsatroDictionaryData extends RealmObject {

    private String key;
    private Date updated;
    private String defaultLanguage;
    private RealmList<String> languages;

    public BelsatroDictionaryData(){}

    public BelsatroDictionaryData(String key, Date updated, String defaultLanguage, RealmList<String> languages){
        this.key = key;
        this.updated = updated;
        this.defaultLanguage = defaultLanguage;
        this.languages = languages;
    }

    public String getKey(){ return key; }

    public Date getUpdated(){ return updated; }

    public String getDefaultLanguage(){ return defaultLanguage; }

    public RealmList<String> getLanguages(){ return languages; }
}
