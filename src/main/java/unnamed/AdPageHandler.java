/*
 * Moves the fragment's ad pager to the page number carried in each message's what field.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class AdPageHandler extends Handler
{
	AdPageHandler(MallFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	final MallFragment fragment;

	@Override
	public void handleMessage(Message msg)
	{
		fragment.adPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
