/*
 * Makes a view follow the finger. ACTION_DOWN stores the offset between the view's position and
 * the raw touch point. Each ACTION_MOVE places the view at the new raw point plus that offset.
 */
package valvovex.dslrcamera.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with the finger.
 */
public class TextTouchListener implements View.OnTouchListener {
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // moves. A view at x 100 touched at raw x 150 stores -50.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                // Returning true claims the gesture, so the MOVE events that follow reach this
                // listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                return true;
            default:
                return false;
        }
    }
}
