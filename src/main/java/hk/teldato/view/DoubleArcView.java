/*
 * Draws two clockwise arcs that start at twelve o'clock: a blue one on an oval inset 10 px from
 * the edges and a magenta one 20 px further in. The sweep of each arc, in degrees, comes from
 * setAngle.
 */
package hk.teldato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Two concentric arcs from the top, sweeping the angles that setAngle gives. */
public class DoubleArcView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int angle1, angle2;

	public DoubleArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
	}

	/**
	 * This method does not invalidate the view, so new angles only appear on the next draw.
	 */
	public void setAngle(int angle1, int angle2) {
		this.angle1 = angle1;
		this.angle2 = angle2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		oval.set(10, 10, getWidth() - 10, getHeight() - 10);
		paint.setColor(Color.BLUE);
		// -90 degrees points straight up, and a positive sweep runs clockwise; a sweep of 360
		// closes the ring.
		canvas.drawArc(oval, -90, angle1, false, paint);
		// The inset is 20 px on every side, so the inner ring sits 30 px from the view's edges.
		oval.inset(20, 20);
		paint.setColor(Color.MAGENTA);
		canvas.drawArc(oval, -90, angle2, false, paint);
	}
}
