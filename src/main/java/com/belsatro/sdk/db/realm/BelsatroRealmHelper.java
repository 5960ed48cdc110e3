/*
 * Wraps one unit of Realm work so it runs inside a single write transaction on the default Realm,
 * then hands the work's value to a result callback. read and transaction build the helper,
 * onResult sets the callback, and a run method executes it. The default callback ignores the
 * value.
 */
package com.belsatro.sdk.db.realm;

import com.belsatro.sdk.service.BelsatroWorkService;

import io.realm.Realm;

import java.util.function.Consumer;
import java.util.function.Function;

public class BelsatroRealmHelper<T> {

    private final Function<Realm, T> work;
    private Consumer<T> result = (value) -> {};

    private BelsatroRealmHelper(Function<Realm, T> work){ this.work = work; }

    public static <T> BelsatroRealmHelper<T> read(Function<Realm, T> work){ return new BelsatroRealmHelper<>(work); }

    public static BelsatroRealmHelper<Void> transaction(Consumer<Realm> work){
        return read((realm) -> {
            work.accept(realm);
            return null;
        });
    }

    public BelsatroRealmHelper<T> onResult(Consumer<T> result){
        this.result = result;
        return this;
    }

    public void runTransactionSync(){
        T value;
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // If work throws, the commit and the result callback are both skipped and the
            // exception propagates.
            value = work.apply(realm);
            realm.commitTransaction();
        }
        result.accept(value);
    }

    /**
     * Runs the same steps on the worker pool, so the callback also runs on a worker thread.
     */
    public void runTransactionAsync(){ BelsatroWorkService.execute(this::runTransactionSync); }
}
