// Stand-in for CameraX (not served from Maven Central; a camera device): only the members this app calls.
// No frames are produced, so the surface provider is not used.
package androidx.camera.core;

public final class Preview extends UseCase {
    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
