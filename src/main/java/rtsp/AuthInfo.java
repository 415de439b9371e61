/*
 * Stores a parsed authentication challenge and combines it with the address's credentials into an
 * Authorization header value. Basic encodes user:password in Base64; Digest hashes user, realm and
 * password, then combines that hash with the nonce and a hash of the method and uri.
 */
package rtsp;

import android.net.Uri;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/** A WWW-Authenticate challenge: scheme 1 Basic, 2 Digest. */
public final class AuthInfo {
    public final int scheme;
    final String realm;
    final String nonce;

    public AuthInfo(int scheme, String realm, String nonce) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
    }

    /** The Authorization value; Digest is the RFC 2617 MD5 response without qop. */
    public String header(RtspAddress address, int method, Uri uri) {
        // Any scheme other than 1 takes the Digest path.
        if (scheme == 1) {
            return "Basic " + Base64.getEncoder().encodeToString((address.user + ":" + address.password).getBytes(StandardCharsets.UTF_8));
        }
        // The response is MD5(HA1:nonce:HA2), where HA1 is MD5(user:realm:password) and HA2 is
        // MD5(method:uri), each written as lowercase hex.
        String response = md5(md5(address.user + ":" + realm + ":" + address.password) + ":" + nonce + ":"
                + md5(RtspParser.methodName(method) + ":" + uri));
        return "Digest username=\"" + address.user + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri
                + "\", response=\"" + response + "\"";
    }

    static String md5(String text) {
        try {
            // The signum 1 keeps the number positive, and %032x left-pads it with zeros, so a
            // digest with small leading bytes still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
