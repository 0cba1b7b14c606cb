/*
 * Bridges ScaleGestureDetector to TouchImageView, passing each step's factor and focus point on
 * unchanged.
 */
package ir.valrivan.app.widgets;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step of a TouchImageView to its zoom, around the fingers' focus point.
 */
final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final TouchImageView view;

	PinchZoomListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true consumes the step, so the detector measures the next factor from the
		// current span rather than from the start of the pinch.
		return true;
	}
}
