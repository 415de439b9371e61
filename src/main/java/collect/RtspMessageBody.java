package collect;

import java.util.ArrayList;

public final class RtspMessageBody extends ArrayList {
    public static final RtspMessageBody EMPTY = new RtspMessageBody();
}
