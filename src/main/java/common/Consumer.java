/*
 * Single-method callback receiving an untyped value.
 */
package common;

public interface Consumer {
    void accept(Object value);
}
