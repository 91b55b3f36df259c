package com.brasaza.multitext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/** A transparent layer that the user paints on with a finger, in one colour. */
public class DrawingView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public DrawingView(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(Utils.convertDpToPixel(6, context));
	}

	/** Takes the paint colour by its name, as Color.parseColor knows it; an unknown name throws. */
	public void onCanvasInitialization(String colorName) {
		mPaint.setColor(Color.parseColor(colorName));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mPath.moveTo(event.getX(), event.getY());
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mPath.lineTo(event.getX(), event.getY());
		}
		invalidate();
		return true;
	}
}
