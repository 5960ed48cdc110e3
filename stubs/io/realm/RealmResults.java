package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm Java's query results (see RealmObject). */
public class RealmResults<E> extends ArrayList<E> {

    private final List<E> stored;

    RealmResults(List<E> stored, List<E> found){
        super(found);
        this.stored = stored;
    }

    public void deleteAllFromRealm(){ stored.removeAll(this); }
}
