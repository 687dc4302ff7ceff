// Stand-in for CameraX (not served from Maven Central; a camera device): only the members this app calls.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;

    CameraSelector() {
    }

    public static final class Builder {
        /**
         * Ignores lensFacing, unlike CameraX, which filters cameras by it.
         */
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
