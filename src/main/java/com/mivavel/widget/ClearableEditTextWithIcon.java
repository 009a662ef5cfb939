/*
 * Keeps the right compound drawable in step with the text. showClear runs at construction and
 * after every text change, and a tap released over the icon clears the text, which hides the icon
 * again.
 */
package com.mivavel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有内容时右侧显示清除图标，点击图标清空输入。
 */
public class ClearableEditTextWithIcon extends EditText {

	private Drawable mClear;

	public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// setCompoundDrawables draws nothing for a drawable without bounds, unlike the
		// WithIntrinsicBounds variant.
		mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
		showClear();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		// 父类构造时也会调用，此时图标尚未创建
		if (mClear != null)
			showClear();
	}

	private void showClear() {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], length() > 0 ? mClear : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone starts at the width minus the right padding minus the icon width: in a view
		// 400 wide with 10 padding and a 48-pixel icon, taps count from x 342.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
