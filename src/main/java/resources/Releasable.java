/*
 * Contract for an object that frees its resources on release.
 */
package resources;

public interface Releasable {
    void release();
}
