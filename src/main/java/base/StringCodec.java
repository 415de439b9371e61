package base;

import java.util.List;

public final class StringCodec {
    final String separator;

    public StringCodec(String separator) {
        this.separator = separator;
    }

    public String decode(List lines) {
        return String.join(separator, lines);
    }
}
