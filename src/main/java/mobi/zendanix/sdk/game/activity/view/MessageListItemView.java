/*
 * Builds one expandable row for a message list: a small icon at the left, a bold title between it
 * and an arrow at the right, and a body text below that starts hidden. Callers fill the title and
 * body through the setters. On each tap they call afterClicked, which switches the body between
 * shown and hidden and swaps the arrow image to match.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

public class MessageListItemView extends RelativeLayout {
	/**
	 * These ids let the RelativeLayout rules refer to sibling views, so they must stay distinct
	 * within the row.
	 */
	private final int ID_TV_TITTLE = 1;
	private final int ID_TV_CONTENT = 2;
	private final int ID_CONTENT_LAYOUT = 3;
	private final int ID_IMG_ARROW = 4;
	private final int ID_IMG_LEFT = 5;

	private LinearLayout contentLayout;
	private TextView tvTittle;
	private TextView tvContent;
	private ImageView imgArrow;
	private ImageView imgLeft;

	public MessageListItemView(Context context) {
		super(context);
		init(context);
	}

	public MessageListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int margin = MetricUtil.getDip(context, 5);

		// AbsListView.LayoutParams is the layout type a list view expects on its rows. The padding
		// is 10 dp on every side (2 × 5 dp).
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		imgLeft = new ImageView(context);
		RelativeLayout.LayoutParams imgLeftLp = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 20), MetricUtil.getDip(context, 20));
		imgLeftLp.addRule(ALIGN_PARENT_LEFT);
		imgLeft.setLayoutParams(imgLeftLp);
		imgLeft.setId(ID_IMG_LEFT);
		imgLeft.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("sm_rectangle.png"));
		addView(imgLeft);

		imgArrow = new ImageView(context);
		RelativeLayout.LayoutParams imgArrowLp = new RelativeLayout.LayoutParams(
				MetricUtil.getDip(context, 20), MetricUtil.getDip(context, 20));
		imgArrowLp.addRule(ALIGN_PARENT_RIGHT);
		imgArrow.setLayoutParams(imgArrowLp);
		imgArrow.setId(ID_IMG_ARROW);
		imgArrow.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("sm_arrow_down.png"));
		addView(imgArrow);

		tvTittle = new TextView(context);
		RelativeLayout.LayoutParams tvTittleLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The title stretches across the space between the two 20 dp icons.
		tvTittleLp.addRule(RIGHT_OF, ID_IMG_LEFT);
		tvTittleLp.addRule(LEFT_OF, ID_IMG_ARROW);
		tvTittle.setLayoutParams(tvTittleLp);
		tvTittle.setId(ID_TV_TITTLE);
		tvTittle.setTextColor(Color.BLACK);
		tvTittle.getPaint().setFakeBoldText(true);
		tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		addView(tvTittle);

		tvContent = new TextView(context);
		RelativeLayout.LayoutParams tvContentLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The content sits below the 20 dp left icon and spans the full row width.
		tvContentLp.addRule(BELOW, ID_IMG_LEFT);
		tvContent.setLayoutParams(tvContentLp);
		tvContent.setId(ID_TV_CONTENT);

		tvContent.setTextColor(Color.BLACK);
		addView(tvContent);
		// The row starts collapsed, and afterClicked treats GONE as the collapsed state.
		tvContent.setVisibility(View.GONE);
	}

	public void setTittle(String text) {
		tvTittle.setText(text);
	}

	public void setContent(String text) {
		tvContent.setText(text);
	}

	/**
	 * GONE expands the row with the up arrow. Any other visibility collapses it back to GONE with
	 * the down arrow, so repeated taps alternate.
	 */
	public void afterClicked() {
		if (tvContent.getVisibility() == View.GONE) {
			imgArrow.setBackgroundDrawable(ResourceLoader
					.getBitmapDrawable("sm_arrow_up.png"));
			tvContent.setVisibility(View.VISIBLE);
		} else {
			imgArrow.setBackgroundDrawable(ResourceLoader
					.getBitmapDrawable("sm_arrow_down.png"));
			tvContent.setVisibility(View.GONE);
		}
	}
}
