/*
 * Fades a loaded image in over 500 ms the first time its URI completes, and shows later loads of
 * the same URI without animation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

class MallFadeInImageListener extends SimpleImageLoadingListener {
	/**
	 * Static, so every instance shares one list of seen URIs; entries are only added, never
	 * removed.
	 */
	static final List loadedUrls = Collections
			.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed or empty load is ignored and its URI is not recorded, so a later success still
		// fades in.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
