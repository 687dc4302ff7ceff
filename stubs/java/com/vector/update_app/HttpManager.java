// Stand-in for UpdateAppManager (com.qianwen:update-app, not served from Maven Central): only the interface this
// app implements. The update library that would call it is not part of the build.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
