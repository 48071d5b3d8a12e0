/*
 * An ImageView that zooms and pans by changing its own scale and translation, not its image
 * matrix. onTouchEvent passes each event to a ScaleGestureDetector and, when no pinch is in
 * progress, to a GestureDetector. Pinches and double taps go through setZoom, and scrolls move the
 * translation within bounds. Each zoom or pan calls the optional move listener, and tap callbacks
 * are passed on to an optional OnDoubleTapListener.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView with pinch zoom (0.5x to 4x), pan while zoomed in, and double tap that toggles between
 * 1x and 2x. The zoom is the view's scale, so any scale type keeps working.
 */
public class TouchImageView extends ImageView {

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private float currentZoom = 1f;
    private OnTouchImageViewListener touchImageViewListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new zoom is the old zoom times the pinch factor, clamped. At 3x, a factor of
                // 1.5 gives 4.5, which is stored as 4.
                setZoom(Math.max(0.5f, Math.min(4f, currentZoom * detector.getScaleFactor())));
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event must be claimed, or GestureDetector never reports the scrolls and
                // taps that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentZoom > 1f) {
                    // Scaling about the centre makes the view overhang each side by half its extra
                    // size. At 2x on a 400-pixel width, maxX is 400 × 1 / 2 = 200, so an edge
                    // never pulls inside the original bounds.
                    float maxX = getWidth() * (currentZoom - 1f) / 2f, maxY = getHeight() * (currentZoom - 1f) / 2f;
                    // distanceX is the finger's movement reversed, so subtracting it moves the
                    // view with the finger.
                    setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - distanceX)));
                    setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - distanceY)));
                    moved();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x goes back to 1x; a zoom at or below 1x goes to 2x.
                setZoom(currentZoom > 1f ? 1f : 2f);
                return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }
        });
    }

    public void setZoom(float zoom) {
        currentZoom = zoom;
        setScaleX(zoom);
        setScaleY(zoom);
        // At 1x or less there is nothing to pan, so any leftover offset is cleared.
        if (zoom <= 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
        moved();
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    private void moved() {
        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
    }

    /** Gestures are read in the parent's coordinates, which the view's own zoom and pan do not move. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // getMatrix holds the view's own scale and translation. Without this mapping, the
        // detectors would see the finger move whenever the view moved under it.
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(parentEvent);
        }
        // The copy made by obtain must be recycled after both detectors have read it.
        parentEvent.recycle();
        // Always true, so the view keeps receiving the whole gesture.
        return true;
    }
}
