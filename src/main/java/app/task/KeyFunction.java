/*
 * Callback contract that maps any item to an integer key.
 */
package app.task;

public interface KeyFunction {
    int key(Object item);
}
