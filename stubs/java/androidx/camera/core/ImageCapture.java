// Stand-in for CameraX (not served from Maven Central; a camera device): only the members this app calls.
// takePicture writes what the lens sees to the requested file and reports it on the executor: the picture
// (JPEG) file named by the system property "camera.scene" (set by a test or run), or a plain grey frame when none is.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    ImageCapture() {
    }

    public void takePicture(final OutputFileOptions outputFileOptions, Executor executor,
                            final OnImageSavedCallback callback) {
        // The whole write runs on the given executor, so a direct executor finishes the file
        // before takePicture returns; CameraX captures on its own threads and only posts the
        // callback there.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String scene = System.getProperty("camera.scene");
                try (OutputStream out = new FileOutputStream(outputFileOptions.file)) {
                    if (scene != null) {
                        Files.copy(new File(scene).toPath(), out);
                    } else {
                        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.GRAY);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException("Failed to write " + outputFileOptions.file, e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults());
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        OutputFileResults() {
        }
    }

    public static final class Builder {
        /**
         * Capture mode is ignored in this stub, unlike CameraX.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
