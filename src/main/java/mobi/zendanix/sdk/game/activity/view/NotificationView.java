/*
 * Builds a full-screen white notification page: a title bar holding a back button, an invisible
 * service button and a centred logo with fixed heading text, above a vertical column showing a
 * title and a message. The title and message come only from the three-argument constructor and are
 * copied into their TextViews once, inside init, so they must be assigned before init runs. A
 * back-button click is forwarded to the listener set through setOnBackButtonClickListener. Nothing
 * here is refreshed after construction; the views are built once and keep the texts they were
 * given.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.button.MoreButton;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

public class NotificationView extends RelativeLayout implements View.OnClickListener {
    /**
     * Ids that the RelativeLayout rules below refer to; they must differ from one another so that
     * RIGHT_OF, LEFT_OF and BELOW each resolve to the intended sibling.
     */
    private static final int TITLE_ID = 1;
    private static final int BACK_BUTTON_ID = 2;
    private static final int TITLE_TEXT_ID = 3;
    private static final int SERVICE_BUTTON_ID = 4;

    private Button serviceButton;
    private LinearLayout contentLayout;
    /**
     * Read only during init, where they become the text of the two content TextViews; the one- and
     * two-argument constructors leave them null, and TextView shows null text as empty, so both
     * rows stay blank.
     */
    String tittle, msg;
    TextView titleText;


    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public NotificationView(Context context) {
        super(context);

        init(context);
    }

    /**
     * The fields are assigned before init because init copies them into the content views; calling
     * init first would leave both rows empty.
     */
    public NotificationView(Context context, String tittle, String msg) {
        super(context);
        this.tittle = tittle;
        this.msg = msg;
        init(context);
    }

    /**
     * May stay null, in which case back-button clicks are ignored.
     */
    private ServiceView.OnBackButtonClickListener onBackButtonClickListener;

    public void setOnBackButtonClickListener(
            ServiceView.OnBackButtonClickListener onBackButtonClickListener) {
        this.onBackButtonClickListener = onBackButtonClickListener;
    }

    private void init(Context context) {
        // Base spacing unit; the message text gets twice this on every side.
        int margin = MetricUtil.getDip(context, 5);


        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        this.setBackgroundColor(Color.WHITE);

        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setId(TITLE_ID);

        // Title bar spans the full width at a height of getDip(context, 35).
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                MetricUtil.getDip(context, 35));
        titleLayout.setLayoutParams(params);
        titleLayout
                .setBackgroundDrawable(ResourceLoader
                        .getBitmapDrawable("bg_titlebar.png"));

        Button backButton = new ReturnButton(context);
        backButton.setId(BACK_BUTTON_ID);

        LayoutParams backButtonLayoutParams = new LayoutParams(
                MetricUtil.getDip(context, 55), MetricUtil.getDip(context, 30));
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonLayoutParams.setMargins(MetricUtil.getDip(context, 5), 0, 0,
                0);
        backButton.setLayoutParams(backButtonLayoutParams);

        // The listener field is read at click time, so a listener set after construction still
        // receives clicks.
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (onBackButtonClickListener != null) {
                    onBackButtonClickListener.onBackButtonClick();
                }
            }
        });

        titleLayout.addView(backButton);

        serviceButton = new MoreButton(context);
        // INVISIBLE, unlike GONE, still takes part in layout, so the title's LEFT_OF rule keeps a
        // getDip(context, 45)-wide anchor at the right edge and the title stays between the two
        // buttons. No click listener is attached to it here.
        serviceButton.setVisibility(View.INVISIBLE);
        serviceButton.setId(SERVICE_BUTTON_ID);

        LayoutParams serviceButtonLayoutParams = new LayoutParams(
                MetricUtil.getDip(context, 45), MetricUtil.getDip(context, 28));
        serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        serviceButtonLayoutParams.setMargins(0, 0,
                MetricUtil.getDip(context, 5), 0);
        serviceButton.setLayoutParams(serviceButtonLayoutParams);

        titleLayout.addView(serviceButton);

        LinearLayout title = new LinearLayout(context);
        title.setId(TITLE_TEXT_ID);

        LayoutParams titleTextLayout = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title box sits between the back and service buttons; CENTER_IN_PARENT centres it in
        // the title bar as a whole.
        titleTextLayout.addRule(RelativeLayout.RIGHT_OF, BACK_BUTTON_ID);
        titleTextLayout.addRule(RelativeLayout.LEFT_OF, SERVICE_BUTTON_ID);
        titleTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        title.setLayoutParams(titleTextLayout);
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setGravity(Gravity.CENTER);

        titleLayout.addView(title);

        ImageView logo = new ImageView(context);
        logo.setLayoutParams(new LayoutParams(MetricUtil.getDip(context, 58),
                MetricUtil.getDip(context, 20)));
        logo.setImageDrawable(ResourceLoader.getBitmapDrawable("logo.png"));

        title.addView(logo);

        // Fixed heading text, drawn in white over the title bar background.
        titleText = new TextView(context);
        titleText
                .setText("消息中心");

        LayoutParams titleTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
        titleText.setLayoutParams(titleTextParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);

        title.addView(titleText);


        this.addView(titleLayout);

        // The content column fills the space below the title bar (the BELOW rule on TITLE_ID) and
        // centres its children horizontally.
        contentLayout = new LinearLayout(context);
        LayoutParams contentLayoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        contentLayoutParams.addRule(RelativeLayout.BELOW, TITLE_ID);

        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(contentLayout);

        TextView txtTittle = new TextView(context);
        LayoutParams txtTittleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtTittle.setLayoutParams(txtTittleLp);
        txtTittle.setText(tittle);
        txtTittle.setTextColor(Color.BLACK);
        // setTextSize(float) is in scaled pixels: 16 for the title here and 12 for the message
        // below.
        txtTittle.setTextSize(16f);
        contentLayout.addView(txtTittle);

        TextView txtMsg = new TextView(context);
        LayoutParams txtMsgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With margin at getDip(context, 5), this gives the message getDip(context, 5) * 2 of
        // space on every side.
        txtMsgLp.setMargins(margin * 2, margin * 2, margin * 2, margin * 2);
        txtMsg.setLayoutParams(txtMsgLp);
        txtMsg.setText(msg);
        txtMsg.setTextColor(Color.BLACK);
        txtMsg.setTextSize(12f);
        contentLayout.addView(txtMsg);

    }

    @Override
    public void onClick(View v) {

    }
}
