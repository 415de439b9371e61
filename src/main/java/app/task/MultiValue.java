/*
 * Holds one untyped slot, first, which the owner sets; with kind 18 it starts as an
 * insertion-ordered map from normalized header name to a list of string values. RtspChannel builds
 * request headers into it, and MultiHeaderMap reads them back by name.
 */
package app.task;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rtsp.RtspMessage;

/**
 * A pair whose owner sets first, or with kind 18 RTSP headers: first maps each normalized name to
 * its values, names in the order they were added.
 */
public final class MultiValue {
    public Object first;

    public MultiValue(int kind) {
        if (kind == 18) {
            first = new LinkedHashMap();
        }
    }

    /**
     * Seeds a request's headers in the order CSeq, User-Agent, then Session, which is added only
     * when a session id is known.
     */
    public MultiValue(int cseq, String userAgent, String sessionId) {
        this(18);
        add("CSeq", cseq);
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public void addLines(List lines) {
        for (Object line : lines) {
            String text = (String) line;
            // Splits at the first colon only, so a value with its own colons keeps them; a line
            // without a colon makes indexOf return -1 and substring throw.
            int colon = text.indexOf(':');
            add(text.substring(0, colon).trim(), text.substring(colon + 1).trim());
        }
    }

    /**
     * Requires first to be the kind 18 map. Values are stored through String.valueOf, so a CSeq of
     * 3 is kept as "3", and a repeated name appends a value instead of replacing one.
     */
    public void add(String name, Object value) {
        ((Map<String, List>) first).computeIfAbsent(RtspMessage.normalizeName(name), key -> new ArrayList()).add(String.valueOf(value));
    }

    /**
     * Returns a copy of the names in the order they were first added.
     */
    public ImmutableList keySet() {
        return ImmutableList.copyOf(((Map) first).keySet());
    }
}
