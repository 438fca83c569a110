/*
 * Lays out one row of a problem list in code. The update time sits at the top left and the status
 * at the top right. Content text goes below the time and a 10 by 10 dp image below the status,
 * each on its own side. init fills the views with placeholder text, and getters expose them so
 * callers can set each row's real values.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.util.MetricUtil;

public class MyProblemListItem extends RelativeLayout {
	/**
	 * Ids exist so the BELOW rules can refer to the time and status views; they must stay distinct
	 * within the row.
	 */
	private final int ID_UPDATETIME_VIEW = 1;
	private final int ID_STATUS_VIEW = 2;
	private final int ID_CONTENT_VIEW = 3;
	private final int ID_IMAGE_VIEW = 4;

	private TextView updateTimeTextView;
	private TextView statusTextView;
	private TextView contentTextView;
	private ImageView detailImage;

	public MyProblemListItem(Context context) {
		super(context);

		this.init(context);
	}

	public MyProblemListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public MyProblemListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.init(context);
	}

	/**
	 * Public, and it adds four more children each time it runs; the constructors call it once. The
	 * row gets AbsListView.LayoutParams, the type a list view expects for its items, plus 10 dp
	 * padding on every side.
	 */
	public void init(Context context) {
		int margin = MetricUtil.getDip(context, 5);

		// 设置布局参数和内边距
		AbsListView.LayoutParams listViewItemLayoutParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(listViewItemLayoutParams);
		this.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

		RelativeLayout.LayoutParams relativeLayoutParams = null;

		// 1.0 更新时间
		updateTimeTextView = new TextView(context);
		relativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.setMargins(margin, margin, 0, 0);
		updateTimeTextView.setLayoutParams(relativeLayoutParams);
		updateTimeTextView.setText("时间时间时间");
		updateTimeTextView.setId(ID_UPDATETIME_VIEW);
		this.addView(updateTimeTextView);

		// 2.0 问题状态
		statusTextView = new TextView(context);
		relativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.setMargins(0, margin, margin, 0);
		statusTextView.setLayoutParams(relativeLayoutParams);
		statusTextView.setText("未回复");
		statusTextView.setId(ID_STATUS_VIEW);
		this.addView(statusTextView);

		// 3.0 内容
		contentTextView = new TextView(context);
		relativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Placed below the time view and aligned left, so the content starts under the time with a
		// 5 dp margin.
		relativeLayoutParams.addRule(RelativeLayout.BELOW,
				updateTimeTextView.getId());
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.setMargins(margin, margin, 0, margin);
		contentTextView.setLayoutParams(relativeLayoutParams);
		contentTextView.setText("contentcontent");
		contentTextView.setTextColor(Color.BLACK);
		contentTextView.setId(ID_CONTENT_VIEW);
		this.addView(contentTextView);

		// 4.0 图片
		detailImage = new ImageView(context);
		relativeLayoutParams = new LayoutParams(
				MetricUtil.getDip(context, 10), MetricUtil.getDip(context, 10));
		// Placed below the status view on the right edge, mirroring the content view on the left.
		relativeLayoutParams.addRule(RelativeLayout.BELOW,
				statusTextView.getId());
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.setMargins(0, margin, margin, margin);
		detailImage.setLayoutParams(relativeLayoutParams);
		detailImage.setBackgroundColor(Color.BLUE);
		detailImage.setId(ID_IMAGE_VIEW);
		this.addView(detailImage);
	}

	/**
	 * Returns the view built in init, which still holds placeholder text until a caller replaces
	 * it.
	 */
	public TextView getUpdateTimeTextView() {
		return updateTimeTextView;
	}

	public TextView getStatusTextView() {
		return statusTextView;
	}

	public TextView getContentTextView() {
		return contentTextView;
	}

	public ImageView getDetailImage() {
		return detailImage;
	}
	
	
}
