/*
 * Untyped single-argument transform contract.
 */
package playback;

public interface Function {
    Object apply(Object value);
}
