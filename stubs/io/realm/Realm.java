package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** Stand-in for Realm Java's Realm (see RealmObject): one transaction at a time. */
public class Realm implements Closeable {

    private static final Map<String, Map<Class<?>, List<Object>>> stores = new HashMap<>();
    private static final ReentrantLock lock = new ReentrantLock();
    private static Map<Class<?>, List<Object>> store;

    public static synchronized void init(Context context){
        store = stores.computeIfAbsent(context.getFilesDir().getPath(), (path) -> new HashMap<>());
    }

    public static Realm getDefaultInstance(){ return new Realm(); }

    public void beginTransaction(){ lock.lock(); }

    public void commitTransaction(){ lock.unlock(); }

    private static List<Object> stored(Class<?> type){ return store.computeIfAbsent(type, (key) -> new ArrayList<>()); }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type){ return new RealmQuery<>((List<E>) (List<?>) stored(type)); }

    /**
     * Works outside a transaction and keeps the given object itself, whereas Realm throws outside
     * a transaction and stores a copy.
     */
    public void insert(RealmObject object){ stored(object.getClass()).add(object); }

    public <E extends RealmObject> E copyFromRealm(E object){ return object; }

    public <E> List<E> copyFromRealm(Collection<E> objects){ return new ArrayList<>(objects); }

    /** Ends a transaction left open, keeping its writes. */
    @Override
    public void close(){ if(lock.isHeldByCurrentThread()) lock.unlock(); }
}
