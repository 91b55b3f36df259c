package com.brasaza.multitext.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * A sticker over the photo: its picture is its background, stretched to its size. It has no child
 * of its own; the one child that it may hold is the shared border, which marks it as selected.
 * A touch selects it; one finger drags it and two fingers pinch-zoom it.
 */
public class PhotoView extends RelativeLayout {

	public interface OnPhotoListener {
		void onModifyPhoto(PhotoView view);
	}

	private OnPhotoListener mListener;
	private View mControl;
	private View mText;
	private View mMore;
	private View mStickerControl;
	private ImageView mBorder;
	private View mColors;

	private float mLastX;
	private float mLastY;
	private float mStartDistance;
	private float mStartScale;

	public PhotoView(Context context) {
		super(context);
	}

	public void setListener(OnPhotoListener listener, RelativeLayout rlcontrol, RelativeLayout rltext, RelativeLayout rlMore,
			RelativeLayout rlstickercontrol, ImageView ivBoder, HorizontalScrollView hsvsticker) {
		mListener = listener;
		mControl = rlcontrol;
		mText = rltext;
		mMore = rlMore;
		mStickerControl = rlstickercontrol;
		mBorder = ivBoder;
		mColors = hsvsticker;
	}

	public void setImage(Bitmap bitmap) {
		setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
	}

	/** Places the top left corner at x, y in the parent. */
	public void setXY(int x, int y) {
		ViewHelper.setTranslationX(this, x);
		ViewHelper.setTranslationY(this, y);
	}

	public void RotateView(float degrees) {
		ViewHelper.setRotation(this, ViewHelper.getRotation(this) + degrees);
		modified();
	}

	public void ZoomView(float delta) {
		setScale(ViewHelper.getScaleX(this) + delta);
	}

	public void MoveViewHorizontal(float px) {
		ViewHelper.setTranslationX(this, ViewHelper.getTranslationX(this) + px);
		modified();
	}

	public void MoveViewVertical(float px) {
		ViewHelper.setTranslationY(this, ViewHelper.getTranslationY(this) + px);
		modified();
	}

	private void setScale(float scale) {
		ViewHelper.setScaleX(this, scale);
		ViewHelper.setScaleY(this, scale);
		modified();
	}

	private void modified() {
		if (mListener != null) {
			mListener.onModifyPhoto(this);
		}
	}

	private void select() {
		if (mBorder.getParent() != this) {
			if (mBorder.getParent() != null) {
				((ViewGroup) mBorder.getParent()).removeView(mBorder);
			}
			addView(mBorder);
		}
		mControl.setVisibility(View.GONE);
		mText.setVisibility(View.GONE);
		mMore.setVisibility(View.GONE);
		mStickerControl.setVisibility(View.VISIBLE);
		mColors.setVisibility(View.VISIBLE);
	}

	/** The distance between the first two fingers on the screen: the view's own, times its scale. */
	private float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * ViewHelper.getScaleX(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			select();
			mLastX = event.getRawX();
			mLastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mStartDistance = distance(event);
			mStartScale = ViewHelper.getScaleX(this);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left behind starts a new drag from where it is.
			mStartDistance = 0;
			mLastX = Float.NaN;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1 && mStartDistance > 0) {
				setScale(mStartScale * distance(event) / mStartDistance);
			} else if (event.getPointerCount() == 1) {
				if (!Float.isNaN(mLastX)) {
					ViewHelper.setTranslationX(this, ViewHelper.getTranslationX(this) + event.getRawX() - mLastX);
					ViewHelper.setTranslationY(this, ViewHelper.getTranslationY(this) + event.getRawY() - mLastY);
					modified();
				}
				mLastX = event.getRawX();
				mLastY = event.getRawY();
			}
			break;
		}
		return true;
	}
}
