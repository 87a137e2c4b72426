package com.rallario.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rallario.R;

/**
 * Drawables for the img tags of the details HTML: the loading image at first, the picture once it
 * has loaded (then the details text is set again so that it lays out the new size).
 */
class MallImageGetter implements Html.ImageGetter {
	MallImageGetter(MallDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final MallDetailsActivity activity;

	@Override
	public Drawable getDrawable(String source) {
		final LevelListDrawable drawable = new LevelListDrawable();
		Drawable loading = activity.getResources().getDrawable(R.drawable.loading);
		drawable.addLevel(0, 0, loading);
		drawable.setBounds(0, 0, loading.getIntrinsicWidth(), loading.getIntrinsicHeight());
		ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				drawable.addLevel(1, 1, new BitmapDrawable(activity.getResources(), bitmap));
				drawable.setLevel(1);
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				TextView details = (TextView) activity.findViewById(R.id.dateils_text);
				details.setText(details.getText());
			}
		});
		return drawable;
	}
}
