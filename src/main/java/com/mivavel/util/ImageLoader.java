/*
 * Shows an image file in an ImageView after MediaUtil decodes it downscaled; the constructor keeps
 * nothing.
 */
package com.mivavel.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * 把图片文件缩小解码后显示到ImageView。
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void loadImage(Context context, String path, ImageView view) {
		view.setImageBitmap(MediaUtil.decodeScaled(path));
	}
}
