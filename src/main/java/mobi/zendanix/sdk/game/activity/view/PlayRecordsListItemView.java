/*
 * Lays out one list row as three text cells of equal width. Each cell shows placeholder text until
 * its setter replaces it, and both constructors build the cells, so the setters can be called any
 * time after construction.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.util.MetricUtil;

public class PlayRecordsListItemView extends LinearLayout {
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    public PlayRecordsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PlayRecordsListItemView(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        int margin = MetricUtil.getDip(context, 5);

        // A list row needs AbsListView's params type: full width and content height.
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Padding is twice the base unit on every side, so the row's edges stay clear of its text.
        this.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        // One params object is shared by all three cells, so changing it changes all of them.
        // Equal weight 1 with a MATCH_PARENT width still splits the row into equal thirds.
        LayoutParams tvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

        tv1 = new TextView(context);
        tv1.setLayoutParams(tvLp);
        tv1.setGravity(Gravity.CENTER);
        // Placeholder text that stays visible until setTv1Text is called; tv2 and tv3 follow the
        // same pattern.
        tv1.setText("tv1");

        this.addView(tv1);

        tv2 = new TextView(context);
        tv2.setLayoutParams(tvLp);
        tv2.setGravity(Gravity.CENTER);
        tv2.setText("tv2");

        this.addView(tv2);

        tv3 = new TextView(context);
        tv3.setLayoutParams(tvLp);
        tv3.setGravity(Gravity.CENTER);
        tv3.setText("tv3");

        this.addView(tv3);
    }

    /**
     * Replaces the left cell's text; tv1 is always created by init, so this works on any
     * constructed row.
     */
    public void setTv1Text(String text) {
        tv1.setText(text);
    }

    public void setTv2Text(String text) {
        tv2.setText(text);
    }

    public void setTv3Text(String text) {
        tv3.setText(text);
    }


}
