/*
 * Lets the user zoom and pan an ImageView by driving its image matrix. baseMatrix fits the
 * drawable into the view and suppMatrix holds the user's changes. Every gesture first changes
 * suppMatrix; applyMatrix then corrects the position and shows base followed by supp. Touch events
 * pass through onTouch to the scale and gesture detectors. fit runs from updateDrawable and on
 * every global layout, but it rebuilds the base and drops the zoom only when the view or drawable
 * size has changed. drawMatrix, displayRect and matrixValues are reused scratch objects, so a
 * returned rect is only valid until the next call.
 */
package app.image.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Adds pinch zoom, double-tap zoom and panning to an ImageView. The image is first fitted into
 * the view; zoom goes from that size up to MAX_SCALE times it. While the image is not zoomed, or
 * is panned to an edge, horizontal drags are left to a parent ViewPager.
 */
public class ZoomableImageAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Scales are read from suppMatrix alone, so 1 means the fitted size and 3 means three times
     * it.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    /** Fits the drawable into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch for base followed by supp; getDisplayRect and applyMatrix refill it before each use.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * getDisplayRect returns this object itself, not a copy, so its value changes with the next
     * call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    /**
     * The drawable from updateDrawable, used by onGlobalLayout while the view has none of its own.
     */
    private Drawable drawable;
    /** View and drawable sizes the base matrix was made for. */
    private int fittedViewWidth, fittedViewHeight, fittedDrawableWidth, fittedDrawableHeight;

    public ZoomableImageAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type makes the view draw with setImageMatrix instead of doing its own
        // fitting.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a single registration when the view is attached after the
                // constructor already added the listener.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(ZoomableImageAttacher.this);
                v.getViewTreeObserver().addOnGlobalLayoutListener(ZoomableImageAttacher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching drops the listener so the window's tree observer no longer calls it.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(ZoomableImageAttacher.this);
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The new scale is clamped to MIN_SCALE..MAX_SCALE and only the ratio is applied.
                // At scale 2.5 a pinch factor of 1.5 would give 3.75, so it is clamped to 3 and
                // the matrix is scaled by 3 / 2.5 = 1.2 around the fingers' focus.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Two-finger moves also produce scroll events; ignoring them while pinching keeps
                // the pan from fighting the zoom.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                RectF rect = getDisplayRect();
                // At the left edge a drag to the right, and at the right edge a drag to the left,
                // belongs to the parent.
                boolean atEdge = rect == null
                        || (distanceX < 0 && rect.left >= 0)
                        || (distanceX > 0 && rect.right <= imageView.getWidth());
                // The pan is applied even at an edge; applyMatrix then moves the image back so no
                // gap shows.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // Only a mostly horizontal drag is handed back, so vertical panning stays with the
                // image while the parent may now intercept the rest of the gesture.
                if (atEdge && Math.abs(distanceX) > Math.abs(distanceY)) {
                    ViewParent parent = imageView.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between two steps. From 1 the image zooms to 2 (factor 2); from 2 or
                // more, say 2.5, it returns to 1 (factor 0.4). Both are scaled around the tapped
                // point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // x and y are given as fractions of the image's width and height.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Example: with the image shown from x 100 to 500, a tap at x 300 gives (300 -
                    // 100) / 400 = 0.5.
                    photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * Fits a new image into the view and drops any zoom. Pass the drawable the view is about to
     * show, e.g. from an image loader's ready callback.
     */
    public void updateDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Clearing the stored width makes fit's size check fail, so a new image of the same size
        // still gets a fresh fit and loses the old zoom.
        fittedViewWidth = 0;
        fit(drawable);
    }

    /**
     * Also catches an image set on the view directly, and a change of the view's size.
     */
    @Override
    public void onGlobalLayout() {
        Drawable shown = imageView.getDrawable();
        // The view's current drawable wins; the stored one covers the time before the view shows
        // it.
        fit(shown != null ? shown : drawable);
    }

    private void fit(Drawable d) {
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        // Before the first layout the view has no size, so fit waits for a later layout pass.
        if (d == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as a plain ColorDrawable, report -1 and cannot
        // be fitted.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // Global layout fires often; returning here keeps the user's zoom unless the view or
        // drawable size really changed.
        if (viewWidth == fittedViewWidth && viewHeight == fittedViewHeight
                && drawableWidth == fittedDrawableWidth && drawableHeight == fittedDrawableHeight) {
            return;
        }
        fittedViewWidth = viewWidth;
        fittedViewHeight = viewHeight;
        fittedDrawableWidth = drawableWidth;
        fittedDrawableHeight = drawableHeight;
        // CENTER scales uniformly so the whole image fits, and centres it. A 1000x500 drawable in
        // a 500x500 view is scaled by 0.5 and shown as 500x250 starting at y 125.
        baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        // The old zoom and pan belonged to the old base, so they are dropped.
        suppMatrix.reset();
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Every postScale here uses one factor for both axes and no rotation is ever applied, so
        // the X scale is the zoom.
        return matrixValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        // Nothing has been fitted yet, so there is no rect; callers treat null as no image.
        if (fittedDrawableWidth <= 0 || fittedDrawableHeight <= 0) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // The fitted drawable size is used, so the rect matches what fit last laid out.
        displayRect.set(0, 0, fittedDrawableWidth, fittedDrawableHeight);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the image centred where it is smaller than the view and without gaps at the edges
     * where it is larger, then shows it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        // An image no wider than the view is centred: width 400 in a 500 view with left 30 gives
        // dx = 50 - 30 = 20. A wider image only has a gap at one edge closed.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction goes into suppMatrix so the next gesture starts from the corrected
        // position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every gesture starts owned by the image.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent gets the gesture back in onScroll when the image cannot pan further.
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Both detectors see every event; returning true keeps the whole gesture coming to this
        // listener.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public interface OnPhotoTapListener {
        /**
         * @param view the ImageView
         * @param x    tap position as a fraction of the image width, 0 to 1
         * @param y    tap position as a fraction of the image height, 0 to 1
         */
        void onPhotoTap(View view, float x, float y);
    }
}
