// Stand-in for CameraX (not served from Maven Central; a camera device): only the members this app calls.
package androidx.camera.core;

public abstract class UseCase {
}
