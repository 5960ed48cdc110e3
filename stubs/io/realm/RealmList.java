package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** Stand-in for Realm Java's list field (see RealmObject). */
public class RealmList<E> extends ArrayList<E> {

    @SafeVarargs
    public RealmList(E... items){ super(Arrays.asList(items)); }
}
