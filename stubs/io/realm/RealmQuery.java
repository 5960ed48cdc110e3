package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm Java's query (see RealmObject). */
public class RealmQuery<E> {

    private final List<E> stored;
    private final List<E> found;

    RealmQuery(List<E> stored){
        this.stored = stored;
        this.found = new ArrayList<>(stored);
    }

    public RealmQuery<E> equalTo(String fieldName, String value){
        found.removeIf((object) -> {
            try {
                java.lang.reflect.Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                return !value.equals(field.get(object));
            }catch (ReflectiveOperationException e){
                throw new IllegalArgumentException(e);
            }
        });
        return this;
    }

    /**
     * Gives a fixed snapshot, whereas Realm's results update live as the data changes.
     */
    public RealmResults<E> findAll(){ return new RealmResults<>(stored, found); }

    public E findFirst(){ return found.isEmpty() ? null : found.get(0); }
}
