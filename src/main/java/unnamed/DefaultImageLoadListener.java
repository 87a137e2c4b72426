/*
 * Fades in a loaded image only the first time its URI finishes loading; later loads of that URI
 * appear without the animation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rallario.AppLog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DefaultImageLoadListener	extends SimpleImageLoadingListener {

	/**
	 * Static, so every listener instance shares one record of shown URIs; the synchronized wrapper
	 * guards each single list call.
	 */
	static final List<String> loadedUrls = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap skips both the animation and the record.
		if (loadedImage != null) {
			AppLog.log("mall list  55555555555555555555555555 -- >");
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				AppLog.log("mall list  666666666666666666666666666666 -- >");
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
