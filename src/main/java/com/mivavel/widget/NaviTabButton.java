/*
 * The owner sets title, index, both images and the callback, then calls setSelectedButton to
 * switch the image and the title colour. A click only reports the index, so the owner must update
 * the selected state of every tab itself.
 */
package com.mivavel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航按钮：图标在上，标题在下；选中与未选中的图标和标题颜色不同。
 */
public class NaviTabButton extends LinearLayout implements View.OnClickListener {

	public interface NaviTabCallBack {
		void navitabSelect(int which);
	}

	private final ImageView mImage;
	private final TextView mTitle;
	private int mIndex;
	private Drawable mSelectedImage;
	private Drawable mUnselectedImage;
	private NaviTabCallBack mCallBack;

	public NaviTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mImage = new ImageView(context);
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		addView(mImage);
		addView(mTitle);
		setOnClickListener(this);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setSelectedImage(Drawable drawable) {
		mSelectedImage = drawable;
	}

	public void setUnselectedImage(Drawable drawable) {
		mUnselectedImage = drawable;
	}

	public void setNaviTabCallBack(NaviTabCallBack callBack) {
		mCallBack = callBack;
	}

	public void setSelectedButton(boolean selected) {
		// Both images must be set before this call, or the view shows no image.
		mImage.setImageDrawable(selected ? mSelectedImage : mUnselectedImage);
		mTitle.setTextColor(selected ? 0xFF2E7D32 : 0xFF808080);
	}

	@Override
	public void onClick(View v) {
		// The callback must be set before the button can be clicked, since it is called without a
		// check.
		mCallBack.navitabSelect(mIndex);
	}
}
