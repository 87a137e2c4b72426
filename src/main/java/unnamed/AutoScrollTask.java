/*
 * Advances the fragment's ad carousel one page every three seconds, wrapping after the last ad,
 * and hands the new index to pageHandler.
 */
package unnamed;

import com.rallario.AppLog;

class AutoScrollTask
  implements Runnable
{
  AutoScrollTask(MallFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  final MallFragment fragment;

  @Override
  public void run() {
    // Reposting comes first, so the loop keeps running even while autoScrolling is false.
    fragment.handler.postDelayed(fragment.autoScrollTask, 3000L);
    if (fragment.autoScrolling) {
      // With three ads, index 2 wraps to 0; any other value is incremented.
      if (fragment.currentItem == fragment.adViews.size() - 1)
        fragment.currentItem = 0;
      else {
        fragment.currentItem += 1;
      }
      AppLog.log("currentItem-->" + fragment.currentItem);
      fragment.pageHandler.sendEmptyMessage(fragment.currentItem);
    }
  }
}
