/*
 * Drives the ad banner: loadMessage shows a progress dialog and starts AdLoader with the fragment,
 * and showMessage closes the dialog and builds the ad pages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler
{
  LoadHandler(MallFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  final MallFragment fragment;

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case MallFragment.loadMessage:
      fragment.showProgress("正在加载中");
      AdLoader.load(fragment.context, fragment);
      break;
    case MallFragment.showMessage:
      fragment.dismissProgress();
      fragment.setupAds();
    }
  }
}
