/*
 * Shared static monitor object for synchronizing cache access.
 */
package cache;

public final class CacheLock {
    public static final Object lock = new Object();
}
