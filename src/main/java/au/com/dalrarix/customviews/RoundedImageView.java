/*
 * Clips every draw of the image to a rounded rectangle the size of the view before the image
 * itself is drawn.
 */
package au.com.dalrarix.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn with rounded corners, a quarter of its shorter side.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Both objects are reused on every draw rather than allocated in onDraw.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 by 120 view, the radius is 120 / 4 = 30.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        rect.set(0, 0, getWidth(), getHeight());
        // Without the reset, each draw would add another rounded rectangle to the path.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
