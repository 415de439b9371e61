package androidx.datastore.preferences.protobuf;

/** An error of an RTSP session. */
public class l_2 extends Exception {
    public l_2(String message) {
        super(message);
    }

    public l_2(Throwable cause) {
        super(cause);
    }
}
