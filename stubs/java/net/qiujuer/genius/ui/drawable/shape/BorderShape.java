// Stand-in for Genius-Android ui (net.qiujuer.genius:ui, not served from Maven Central): only the members this app
// calls. Draws a border whose width on each side is the matching side of the RectF (left, top, right, bottom), in px.
package net.qiujuer.genius.ui.drawable.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape {
    private final RectF border;

    public BorderShape(RectF border) {
        this.border = border;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth();
        float height = getHeight();
        canvas.drawRect(0, 0, border.left, height, paint);
        canvas.drawRect(0, 0, width, border.top, paint);
        canvas.drawRect(width - border.right, 0, width, height, paint);
        canvas.drawRect(0, height - border.bottom, width, height, paint);
    }
}
