package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses the mall tab's auto-scroll while a finger is on the ad pager.
 */
class MallAdTouchListener implements View.OnTouchListener {
	MallAdTouchListener(MallFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MallFragment fragment;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			fragment.autoScrolling = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.autoScrolling = true;
			break;
		}
		// The pager still handles the touch itself.
		return false;
	}
}
