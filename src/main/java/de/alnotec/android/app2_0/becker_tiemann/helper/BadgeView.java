/*
 * Adds a red rounded count badge over any view by wrapping the target in a FrameLayout that takes
 * the target's place and size in its parent, then laying the badge into a corner of that frame.
 * The constructor does the wrapping once and tags the frame, so a second badge for the same target
 * reuses it. setBadgePosition and setBadgeMargin rebuild the badge's layout params, and show and
 * hide only toggle visibility.
 */
package de.alnotec.android.app2_0.becker_tiemann.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a target view. The target is wrapped into a FrameLayout at its
 * place in the parent (once; later badges for the same target reuse that frame and replace the
 * earlier badge), and the badge sits in a corner of that frame. It starts hidden; show() and
 * hide() switch it on and off.
 */
public class BadgeView extends TextView {

	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;
	private static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;

	public BadgeView(Context context, View target) {
		super(context);

		// Padding, margins and corner radius are in dp: at density 2.0 the 5 dp padding becomes 10
		// px.
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (5 * density);
		badgeMarginH = padding;
		badgeMarginV = padding;

		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(8 * density);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setPadding(padding, 0, padding, 0);
		setVisibility(View.GONE);

		FrameLayout container;
		// The class object as tag marks frames made here, so only such a frame is reused and any
		// other FrameLayout parent gets wrapped again.
		if (target.getParent() instanceof FrameLayout
				&& ((FrameLayout) target.getParent()).getTag() == BadgeView.class) {
			container = (FrameLayout) target.getParent();
			// Walks from the end so that removing a child does not shift the indices still to
			// visit.
			for (int i = container.getChildCount() - 1; i >= 0; i--) {
				if (container.getChildAt(i) instanceof BadgeView) {
					container.removeViewAt(i);
				}
			}
		} else {
			// The target must already sit in a ViewGroup; the frame takes its index and layout
			// params so the parent's layout does not change.
			ViewGroup group = (ViewGroup) target.getParent();
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			int index = group.indexOfChild(target);
			group.removeView(target);
			container = new FrameLayout(context);
			group.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			container.setTag(BadgeView.class);
		}
		container.addView(this);
		// The params set here replace the default ones addView gave the badge.
		applyLayoutParams();
	}

	/**
	 * One of POSITION_TOP_LEFT (1), POSITION_TOP_RIGHT (2), POSITION_BOTTOM_LEFT (3) or
	 * POSITION_BOTTOM_RIGHT (4).
	 */
	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
		applyLayoutParams();
	}

	/**
	 * Distance of the badge from the frame's edges, in pixels.
	 */
	public void setBadgeMargin(int horizontal, int vertical) {
		this.badgeMarginH = horizontal;
		this.badgeMarginV = vertical;
		applyLayoutParams();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Any value outside 1..4 falls to the top right corner.
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		lp.setMargins(badgeMarginH, badgeMarginV, badgeMarginH, badgeMarginV);
		setLayoutParams(lp);
	}
}
