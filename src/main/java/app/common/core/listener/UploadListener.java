package app.common.core.listener;

/**
 * Result of a picture upload started by a photo form.
 */
public interface UploadListener {
    /**
     * @param file what the server returned for the uploaded picture
     */
    void onUploaded(String file);

    void onUploadFailed();
}
