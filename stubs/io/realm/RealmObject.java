package io.realm;

/**
 * Stand-in for Realm Java, whose native library does not load on the JVM: an in-memory store per
 * files dir, with the calls the SDK makes. Objects are stored as given, and copies are the same.
 */
public abstract class RealmObject {
}
