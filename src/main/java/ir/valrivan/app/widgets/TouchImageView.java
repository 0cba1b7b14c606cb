/*
 * Keeps one Matrix as the image's transform, plus a zoom factor relative to the fitted size.
 * fitImage resets both whenever the image or the view size changes. Pinch steps arrive through
 * PinchZoomListener and call zoom, and one-finger moves translate the matrix in onTouchEvent.
 * After every change keepInView shifts the matrix so that no empty gap shows beside an image
 * larger than the view, and setImageMatrix applies the result.
 */
package ir.valrivan.app.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen image that starts fitted and centred, zooms with a two-finger pinch (up to
 * MAX_ZOOM times the fitted size) and, while zoomed in, pans with one finger. The image is kept
 * over the view: centred along a side where it is smaller than the view, edge to edge otherwise.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private Matrix matrix;
	private ScaleGestureDetector scaleDetector;
	// Zoom over the fitted size; 1 shows the whole image.
	private float zoom = 1f;
	/**
	 * Last touch position, used to turn each move into a pan distance.
	 */
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set here, not in the declaration: the ImageView constructor may already call
		// setImageDrawable, before field initialisers have run.
		matrix = new Matrix();
		// The view draws with the image matrix only in MATRIX mode; under any other scale type the
		// matrix set later would be ignored.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
		// Usually returns early here because the view has no size yet; onSizeChanged does the
		// first real fit.
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Shows the whole image, as large as fits, centred; resets the zoom. Waits until both the
	 * view and the image have a size.
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		// Example: a 1080 by 1920 view and a 540 by 540 image give fit = min(2, 3.56) = 2, so the
		// image is 1080 square and moved down by (1920 - 1080) / 2 = 420.
		float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(fit, fit);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2, (getHeight() - d.getIntrinsicHeight() * fit) / 2);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	/**
	 * Called by the pinch listener; the resulting zoom stays between 1 and MAX_ZOOM.
	 */
	void zoom(float factor, float focusX, float focusY) {
		// Example: at zoom 3.5 a factor of 1.5 would give 5.25, clamped to 4, so the matrix is
		// scaled by 4 / 3.5, about 1.14; zoom never drops below 1, so the division is safe.
		float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		factor = newZoom / zoom;
		zoom = newZoom;
		// Scaling around the focus point keeps the spot between the fingers still on screen.
		matrix.postScale(factor, factor, focusX, focusY);
		keepInView();
		setImageMatrix(matrix);
	}

	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null)
			return;
		// The drawable's bounds mapped through the matrix give where the image is drawn now, in
		// view pixels.
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = 0, dy = 0;
		// Per axis, an image no larger than the view is centred; a larger one that leaves a gap is
		// moved just far enough to close it, e.g. left at 50 gives dx = -50.
		if (r.width() <= getWidth())
			dx = (getWidth() - r.width()) / 2 - r.left;
		else if (r.left > 0)
			dx = -r.left;
		else if (r.right < getWidth())
			dx = getWidth() - r.right;
		if (r.height() <= getHeight())
			dy = (getHeight() - r.height()) / 2 - r.top;
		else if (r.top > 0)
			dy = -r.top;
		else if (r.bottom < getHeight())
			dy = getHeight() - r.bottom;
		// The correction goes after every scale or pan, so neither can leave a gap beside a larger
		// image or leave a smaller one off-centre.
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector first so it can track pointers, even when no pinch is
		// running.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// One finger pans a zoomed image; during a pinch only the zoom changes.
				if (!scaleDetector.isInProgress() && zoom > 1f) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					keepInView();
					setImageMatrix(matrix);
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Go on from the finger that stays down, so the image does not jump.
				int stays = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(stays);
				lastY = event.getY(stays);
				break;
		}
		// While zoomed in or pinching, the image keeps the gesture, so the pager does not turn the
		// page; at the fitted size a swipe still turns it.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
		// Returning true keeps the rest of the gesture coming to this view, even at the fitted
		// size.
		return true;
	}
}
