/*
 * Callback contract reporting either a picked path or an error code and message.
 */
package filepicker;

public interface FilePickerResult {
    void onSuccess(String path);

    void onError(String code, String message);
}
