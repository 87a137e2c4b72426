/*
 * Turns touches on the contacts letter bar into letter selections: on down and move it tests the
 * touch point against each child's bounds and calls onLetterSelected for the first child that
 * contains it, returning true to claim the event. A point outside every letter, an up, or any
 * other action returns false.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class LetterListTouchListener implements View.OnTouchListener {
    final ContactsFragment fragment;

    LetterListTouchListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int count = fragment.letterList.getChildCount();  //Tv数量
        // getX and getY are relative to the touched view v, and getHitRect gives each child's
        // bounds in its parent's coordinates; these match because v is letterList, the parent of
        // every child tested here.
        final int currentX = (int) event.getX();
        final int currentY = (int) event.getY();

        // 前景图矩形
        final Rect touchFrame = new Rect();
        // 设置矩形的值当当前触摸View对象
        v.getHitRect(touchFrame);

        // 如果动作是动的话
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < count; i++) {
                View charView = fragment.letterList.getChildAt(i);
                charView.getHitRect(touchFrame);
                // For example, with letters stacked 40 px tall, a touch at y = 85 falls inside the
                // third child (80 to 120) and selects it.
                if (touchFrame.contains(currentX, currentY)) {
                    fragment.onLetterSelected(charView);
                    return true;
                }
            }
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果动作是按下的话
            for (int i = 0; i < count; i++) {
                View charView = fragment.letterList.getChildAt(i);
                charView.getHitRect(touchFrame);
                if (touchFrame.contains(currentX, currentY)) {
                    fragment.onLetterSelected(charView);
                    return true;
                }
            }
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 如果动作是放上的话
        }

        return false;
    }
}
