/*
 * Two-tab panel that switches between a play-records view and a transaction-records view. init
 * builds a row of two buttons, selects the play tab and adds the play view. onClick hides the view
 * and deselects the button recorded in lastView and lastButton, then selects the clicked tab and
 * shows its view, building it on first use. After each click those two fields hold the shown view
 * and the selected button. Constructors that take userInfo store it before init; the others leave
 * it null.
 */
package mobi.zendanix.sdk.game.floatbox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.zendanix.sdk.components.button.OrangeButton;
import mobi.zendanix.sdk.game.activity.view.PlayRecordsView;
import mobi.zendanix.sdk.game.activity.view.TransactionRecordView;
import mobi.zendanix.sdk.game.floatbox.base.FloatBaseView;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.util.MetricUtil;

public class UserRecordsView extends FloatBaseView implements View.OnClickListener {


    private Button btnPlayRecords, btnConsumeRecords;// 游戏记录 消费


    // 两个切换的view
    private PlayRecordsView mPlayRecordsView;
    private TransactionRecordView mTransactionRecordView;

    /**
     * The currently selected tab button and its visible view. onClick reads them to undo the
     * previous selection before applying the new one.
     */
    private View lastButton, lastView;

    private UserInfo userInfo;


    public UserRecordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserRecordsView(Context context, String tittle) {
        super(context, tittle);
        init(context);
    }

    public UserRecordsView(Context context, String tittle, UserInfo userInfo) {
        super(context, tittle);
        this.userInfo = userInfo;
        init(context);
    }

    public UserRecordsView(Context context) {
        super(context);
        init(context);
    }

    public UserRecordsView(Context context, UserInfo userInfo) {
        super(context);
        this.userInfo = userInfo;
        init(context);
    }

    private void init(Context context) {

        LinearLayout optionsLayout = new LinearLayout(context);
        LayoutParams optionsLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, MetricUtil.getDip(context, 40));
        optionsLayout.setLayoutParams(optionsLayoutParams);
        optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        optionsLayout.setGravity(Gravity.CENTER);

        addView(optionsLayout);

        // One params object is shared by both buttons. Each has WRAP_CONTENT width and weight 1,
        // so the row's spare width is split equally between them.
        LinearLayout.LayoutParams optionsButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);

        btnPlayRecords = new OrangeButton(context);
        btnPlayRecords.setLayoutParams(optionsButtonParams);
        btnPlayRecords.setText("游戏记录");
        btnPlayRecords.setTextColor(Color.BLACK);
        btnPlayRecords.setOnClickListener(this);
        btnPlayRecords.setSelected(true);

        optionsLayout.addView(btnPlayRecords);

        // Recording the initially selected tab here, together with lastView below, lets the first
        // click deselect and hide them.
        lastButton = btnPlayRecords;

        btnConsumeRecords = new OrangeButton(context);
        btnConsumeRecords.setLayoutParams(optionsButtonParams);
        btnConsumeRecords.setText("消费记录");
        btnConsumeRecords.setTextColor(Color.BLACK);
        btnConsumeRecords.setOnClickListener(this);

        optionsLayout.addView(btnConsumeRecords);

        // Only the play view is built up front. The transaction view is created and appended on
        // the first click of the consume tab.
        mPlayRecordsView = new PlayRecordsView(context, userInfo);
        lastView = mPlayRecordsView;
        addView(mPlayRecordsView);

    }

    @Override
    public void onClick(View v) {
        // Hiding and deselecting happen before the branch. Clicking the tab already shown
        // therefore hides its view and shows it again, ending in the same state.
        if (lastView != null) {
            lastView.setVisibility(View.GONE);
        }
        if (lastButton != null) {
            lastButton.setSelected(false);
        }

        if (v == btnPlayRecords) {
            lastButton = btnPlayRecords;
            lastButton.setSelected(true);
            if (mPlayRecordsView == null) {
                mPlayRecordsView = new PlayRecordsView(getContext(), userInfo);
                addView(mPlayRecordsView);
            }

            mPlayRecordsView.setVisibility(View.VISIBLE);

            lastView = mPlayRecordsView;
        } else if (v == btnConsumeRecords) {
            lastButton = btnConsumeRecords;
            lastButton.setSelected(true);
            // Built once and appended after the existing children. Later clicks reuse the same
            // instance and only toggle its visibility.
            if (mTransactionRecordView == null) {
                mTransactionRecordView = new TransactionRecordView(getContext(), userInfo);
                addView(mTransactionRecordView);
            }

            mTransactionRecordView.setVisibility(View.VISIBLE);

            lastView = mTransactionRecordView;
        }
    }
}
