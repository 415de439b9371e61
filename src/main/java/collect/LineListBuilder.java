package collect;

public final class LineListBuilder {
    final RtspMessageBody lines = new RtspMessageBody();

    /** The size is only a hint and is not used. */
    public LineListBuilder(int size) {
    }

    public void add(String line) {
        lines.add(line);
    }

    public RtspMessageBody build() {
        return lines;
    }
}
