/*
 * Mutable holder of the result sink for picker events, null until assigned.
 */
package filepicker;

import plugin.EventResultSink;

public final class PickerHandler {
    public EventResultSink sink;
}
