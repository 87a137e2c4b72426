/*
 * Fades a loaded bitmap in over 500 ms only the first time its URI completes; later loads of the
 * same URI appear without animation.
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

class FadeInImageListener extends SimpleImageLoadingListener {
    /**
     * Static and synchronized, so every instance and thread shares it. Nothing here removes
     * entries, so it grows by one for each distinct URI.
     */
    static final List shownUrls = Collections.synchronizedList(new LinkedList());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
        if (bmp != null) {
            ImageView iv = (ImageView) view;
            // Only fade in the first time an image URL is shown
            boolean firstDisplay = !shownUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(iv, 500);
                shownUrls.add(imageUri);
            }
        }
    }
}
