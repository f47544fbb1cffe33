/*
 * A two-thumb slider that keeps both selected values as fractions of the absolute range and
 * converts between those fractions, screen x positions and rounded Integer values. Touch handling
 * picks a thumb on down, moves it on every move and up event, and reports to the listener. onDraw
 * paints the bar, the selected part and the thumbs from the same fractions. The thumbs are inset
 * by their radius at both ends so they stay fully visible.
 */
package de.alnotec.android.app2_0.becker_tiemann.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that selects a range between an absolute minimum and maximum. A touch
 * moves the nearer thumb; the thumbs cannot pass each other. While the finger is down the
 * listener's onStartTrackingTouch gets the current values after every move, and when it is
 * lifted onRangeSeekBarValuesChanged gets the final values.
 *
 * @param <T> the number type of the values; the values it reports are Integers, the only type the
 *            app uses
 */
public class RangeSeekBar<T extends Number> extends View {

	/**
	 * Receives the selected values of a RangeSeekBar.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

		void onStartTrackingTouch(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private static final int NO_THUMB = 0;
	private static final int MIN_THUMB = 1;
	private static final int MAX_THUMB = 2;

	private final double absoluteMin;
	private final double absoluteMax;

	// selected values as fractions 0..1 of the absolute range
	private double normalizedMinValue = 0d;
	private double normalizedMaxValue = 1d;

	private int pressedThumb = NO_THUMB;
	private OnRangeSeekBarChangeListener<T> listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private final float lineHeight;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMin = absoluteMinValue.doubleValue();
		this.absoluteMax = absoluteMaxValue.doubleValue();
		float density = getResources().getDisplayMetrics().density;
		thumbRadius = 14 * density;
		lineHeight = 4 * density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public void setSelectedMinValue(T value) {
		// Clamped to the current max, so the order of calls matters: with 0..100 selected as
		// 20..50, setting min 70 first gives 50; set the max first when moving the range up and
		// the min first when moving it down.
		normalizedMinValue = Math.max(0d, Math.min(normalize(value), normalizedMaxValue));
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMaxValue = Math.min(1d, Math.max(normalize(value), normalizedMinValue));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a width limit it asks for 16 thumb radii; any AT_MOST or EXACTLY width is taken
		// whole. The height is 3 radii unless exact, e.g. 84 px at density 2.0.
		int width = (int) (thumbRadius * 16);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = (int) (thumbRadius * 3);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float minX = normalizedToScreen(normalizedMinValue);
		float maxX = normalizedToScreen(normalizedMaxValue);

		// the whole bar
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		// The grey bar runs between the thumb centres at the two ends, so a thumb at 0 or 1 still
		// has its whole circle inside the view.
		canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius,
				centerY + lineHeight / 2, paint);

		// the selected range
		paint.setColor(Color.rgb(0x33, 0x99, 0xCC));
		canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

		drawThumb(canvas, minX, centerY, pressedThumb == MIN_THUMB);
		drawThumb(canvas, maxX, centerY, pressedThumb == MAX_THUMB);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.rgb(0x33, 0x99, 0xCC) : Color.WHITE);
		canvas.drawCircle(x, y, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineHeight / 2);
		paint.setColor(Color.DKGRAY);
		canvas.drawCircle(x, y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedThumb = nearerThumb(event.getX());
			setPressed(true);
			if (getParent() != null) {
				// Keeps a scrolling parent such as a list from taking over a horizontal drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			trackTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			// The up position is applied first, so the listener gets onStartTrackingTouch for it
			// and then the final values.
			trackTouchEvent(event);
			pressedThumb = NO_THUMB;
			setPressed(false);
			invalidate();
			if (listener != null) {
				listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMinValue), valueOf(normalizedMaxValue));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel sends no final values; the thumbs stay where the last move left them.
			pressedThumb = NO_THUMB;
			setPressed(false);
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Moves the pressed thumb to the touch position and reports the values.
	 */
	private void trackTouchEvent(MotionEvent event) {
		double value = screenToNormalized(event.getX());
		if (pressedThumb == MIN_THUMB) {
			normalizedMinValue = Math.min(value, normalizedMaxValue);
		} else if (pressedThumb == MAX_THUMB) {
			normalizedMaxValue = Math.max(value, normalizedMinValue);
		}
		invalidate();
		if (listener != null) {
			listener.onStartTrackingTouch(this, valueOf(normalizedMinValue), valueOf(normalizedMaxValue));
		}
	}

	/**
	 * The thumb nearer to x. When both sit on the same spot, a touch to the left takes the min
	 * thumb and a touch to the right the max thumb.
	 */
	private int nearerThumb(float x) {
		float minX = normalizedToScreen(normalizedMinValue);
		float maxX = normalizedToScreen(normalizedMaxValue);
		float distMin = Math.abs(x - minX);
		float distMax = Math.abs(x - maxX);
		if (distMin < distMax) {
			return MIN_THUMB;
		}
		if (distMax < distMin) {
			return MAX_THUMB;
		}
		// This lets thumbs that sit on one spot be dragged apart in either direction; a touch
		// exactly on them takes the max thumb.
		return x < minX ? MIN_THUMB : MAX_THUMB;
	}

	private float normalizedToScreen(double normalized) {
		// With width 400 and radius 28 the usable length is 344, so fraction 0.5 lands at 28 + 172
		// = 200.
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double screenToNormalized(float x) {
		double result = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
		// Touches beyond either end pin the value to 0 or 1.
		return Math.min(1d, Math.max(0d, result));
	}

	private double normalize(T value) {
		return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
	}

	@SuppressWarnings("unchecked")
	private T valueOf(double normalized) {
		// Values are rounded to Integer whatever T is: on 0..100 the fraction 0.505 gives 50.5 and
		// so 51.
		return (T) Integer.valueOf((int) Math.round(absoluteMin + normalized * (absoluteMax - absoluteMin)));
	}
}
