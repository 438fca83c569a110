/*
 * Builds the payment screen: a title bar with back and service-centre buttons, then a left column
 * of payway buttons beside a group that holds one payment sub-view per recognised payway name. The
 * names come from PaymentInfo.getPayways(), split on commas; the first name is preselected, and
 * choosing another button swaps the visible sub-view through onChoosePayway. Sub-views report a
 * chosen amount or entered card details back to this view, which passes them to the outside
 * listeners when they are set. Only the two-argument constructor calls init; the other
 * constructors store their arguments and create no child views.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.button.MoreButton;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayView;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayWapView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaMobilePayView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaTelecomPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaUnicomPayView;
import mobi.zendanix.sdk.game.activity.view.payment.CreditCardPayView;
import mobi.zendanix.sdk.game.activity.view.payment.JCardPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ManualPayView;
import mobi.zendanix.sdk.game.activity.view.payment.OnCardInfoInputCompleteListener;
import mobi.zendanix.sdk.game.activity.view.payment.OnPaywayAmountChooseListener;
import mobi.zendanix.sdk.game.activity.view.payment.PaymentGroupView;
import mobi.zendanix.sdk.game.activity.view.payment.PaywayButtonGroup;
import mobi.zendanix.sdk.game.activity.view.payment.QRPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.game.activity.view.payment.TenpayView;
import mobi.zendanix.sdk.game.activity.view.payment.UnionPayView;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.resource.ResourceLoader;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * Registers itself as the listener of its payway buttons and sub-views, so each of those events
 * passes through this class before it reaches an outside listener.
 */
public class PaymentView extends RelativeLayout implements
        PaywayButtonGroup.OnPaywayChooseListener, OnPaywayAmountChooseListener,
        OnCardInfoInputCompleteListener {
    private PaymentInfo paymentInfo;

    /**
     * Ids for RelativeLayout rules; PAYWAYS_ID anchors the RIGHT_OF rule of the sub-view group,
     * and TITLE_ID anchors the BELOW rule of the content area.
     */
    private static final int TITLE_ID = 1;
    private static final int BACK_BUTTON_ID = 2;
    private static final int TITLE_TEXT_ID = 3;
    private static final int SERVICE_BUTTON_ID = 4;
    private static final int PAYWAYS_ID = 5;
    private static final int PAYWAY_VIEWS_ID = 6;
    private static final int MAIN_CONTENT_SCROLL_ID = 7;
    private static final int MAIN_CONTENT_ID = 8;
    private static final int PAYMENT_CONTENT_ID = 9;

    /**
     * Order matters: entry 0 is the payway selected and shown when the screen is built.
     */
    private String[] payways;

    private PaymentGroupView paymentGroupView;
    private OnPaywayAmountChooseListener onPaywayAmountChooseListener;
    private OnCardInfoInputCompleteListener onCardInfoInputCompleteListener;
    private OnServiceCenterButtonClickListener onServiceCenterButtonClickListener;

    PopupWindow popupMenu;

    Button serviceButton;
    boolean isLandscape;

    RelativeLayout paymentContentLayout;

    public PaymentView(Context context, PaymentInfo paymentInfo) {
        super(context);

        this.paymentInfo = paymentInfo;

        // "manualpay," is appended so that a manual-pay entry always comes last. getPayways() must
        // be empty or end with a comma: "alipay,unionpay," becomes [alipay, unionpay, manualpay],
        // and split drops the trailing empty string. Without the final comma, "alipay" would
        // become the single unknown entry "alipaymanualpay".
        this.payways = (paymentInfo.getPayways() + "manualpay,").split(",");

        init(context);
    }

    public PaymentView(Context context, PaymentInfo paymentInfo,
                       boolean isLandscape) {
        super(context);

        this.paymentInfo = paymentInfo;

        // No manualpay entry is appended here, and init is not called, so no child views exist
        // after this constructor.
        this.payways = paymentInfo.getPayways().split(",");

        this.isLandscape = isLandscape;
    }

    /**
     * Leaves paymentInfo and payways null and builds no children.
     */
    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPaywayAmountChooseListener(
            OnPaywayAmountChooseListener onPaywayAmountChooseListener) {
        this.onPaywayAmountChooseListener = onPaywayAmountChooseListener;
    }

    public void setOnCardInfoInputCompleteListener(
            OnCardInfoInputCompleteListener onCardInfoInputCompleteListener) {
        this.onCardInfoInputCompleteListener = onCardInfoInputCompleteListener;
    }

    /**
     * May be null; back clicks are then ignored.
     */
    private OnBackButtonClickListener onBackButtonClickListener;

    public void setOnBackButtonClickListener(
            OnBackButtonClickListener onBackButtonClickListener) {
        this.onBackButtonClickListener = onBackButtonClickListener;
    }

    public void setOnServiceCenterButtonClickListener(
            OnServiceCenterButtonClickListener onServiceCenterButtonClickListener) {
        this.onServiceCenterButtonClickListener = onServiceCenterButtonClickListener;
    }

    private void init(Context context) {
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        this.setBackgroundColor(Color.WHITE);

        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setId(TITLE_ID);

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

        // The field is read when the click happens, so setting the listener after construction
        // still works.
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (onBackButtonClickListener != null) {
                    onBackButtonClickListener.onBackButtonClick();
                }
            }
        });

        titleLayout.addView(backButton);

        serviceButton = new MoreButton(context);
        serviceButton.setId(SERVICE_BUTTON_ID);

        LayoutParams serviceButtonLayoutParams = new LayoutParams(
                MetricUtil.getDip(context, 45), MetricUtil.getDip(context, 28));
        serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        serviceButtonLayoutParams.setMargins(0, 0,
                MetricUtil.getDip(context, 5), 0);
        serviceButton.setLayoutParams(serviceButtonLayoutParams);

        // Same late lookup as the back button; if no service-centre listener is set, the click
        // does nothing.
        serviceButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (onServiceCenterButtonClickListener != null) {
                    onServiceCenterButtonClickListener
                            .onServiceCenterButtonClick();
                }
            }
        });

        titleLayout.addView(serviceButton);

        LinearLayout title = new LinearLayout(context);
        title.setId(TITLE_TEXT_ID);

        LayoutParams titleTextLayout = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The logo-and-text box is placed between the two title-bar buttons and centred
        // vertically.
        titleTextLayout.addRule(RelativeLayout.RIGHT_OF, BACK_BUTTON_ID);
        titleTextLayout.addRule(RelativeLayout.LEFT_OF, SERVICE_BUTTON_ID);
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

        TextView titleText = new TextView(context);
        titleText
                .setText("支付");

        LayoutParams titleTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
        titleText.setLayoutParams(titleTextParams);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);

        title.addView(titleText);

        this.addView(titleLayout);

        // The content area fills everything below the title bar; it wraps mainContent, which holds
        // the button column and the sub-view group.
        paymentContentLayout = new RelativeLayout(context);
        paymentContentLayout.setId(PAYMENT_CONTENT_ID);

        LayoutParams paymentLayoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        paymentLayoutParams.addRule(RelativeLayout.BELOW, TITLE_ID);

        paymentContentLayout.setLayoutParams(paymentLayoutParams);
        this.addView(paymentContentLayout);

        RelativeLayout mainContent = new RelativeLayout(context);
        mainContent.setId(MAIN_CONTENT_ID);

        // Full width, content height; the sub-view group's fixed height below sets how tall this
        // becomes.
        LayoutParams mainContentParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        mainContent.setLayoutParams(mainContentParams);
        paymentContentLayout.addView(mainContent);

        PaywayButtonGroup paywayButtonGroup = new PaywayButtonGroup(context,
                payways);
        paywayButtonGroup.setId(PAYWAYS_ID);

        // The button column is as wide as its content and sits against the left edge.
        LayoutParams paywayButtonGroupParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

        paywayButtonGroupParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        paywayButtonGroup.setBackgroundColor(Color.parseColor("#F6F3EC"));
        paywayButtonGroup.setLayoutParams(paywayButtonGroupParams);
        paywayButtonGroup.setOnPaywayChooseListener(this);

        mainContent.addView(paywayButtonGroup);

        paymentGroupView = new PaymentGroupView(context);
        paymentGroupView.setId(PAYWAY_VIEWS_ID);

        // The sub-view group takes the width to the right of the button column at a fixed height
        // of getDip(context, 600).
        LayoutParams payviewGroupParams = new LayoutParams(
                LayoutParams.FILL_PARENT, MetricUtil.getDip(context, 600));

        payviewGroupParams.addRule(RelativeLayout.RIGHT_OF, PAYWAYS_ID);

        paymentGroupView.setLayoutParams(payviewGroupParams);
        mainContent.addView(paymentGroupView);


        // Creates a sub-view for each recognised name and adds it under that name, so
        // showPaymentSubView can find it later. The card-style views (china_mobile, china_unicom,
        // china_telecom, jcard) report through the card-info callback, the others through the
        // amount callback, and manualpay registers neither. A name that matches no branch still
        // gets a button, because the button group was built from the whole array, but it gets no
        // sub-view.
        for (String payway : payways) {
            if ("creditcard".equals(payway)) {
                CreditCardPayView creditCardPayView = new CreditCardPayView(
                        context, paymentInfo, payway);
                creditCardPayView.setOnPaywayAmountChooseListener(this);

                paymentGroupView.addPaymentSubView(payway, creditCardPayView);
            } else if ("unionpay".equals(payway)) {
                UnionPayView unionPayView = new UnionPayView(context,
                        paymentInfo, payway);
                unionPayView.setOnPaywayAmountChooseListener(this);
                paymentGroupView.addPaymentSubView(payway, unionPayView);
            } else if ("qrpay".equals(payway)) {
                QRPayView qrPayView = new QRPayView(context, paymentInfo,
                        payway);
                qrPayView.setOnPaywayAmountChooseListener(this);

                paymentGroupView.addPaymentSubView(payway, qrPayView);
            } else if ("alipay".equals(payway)) {
                AlipayView alipayView = new AlipayView(context, paymentInfo,
                        payway);
                alipayView.setOnPaywayAmountChooseListener(this);

                paymentGroupView.addPaymentSubView(payway, alipayView);
            } else if ("alipay_wap".equals(payway)) {
                AlipayWapView alipayWapView = new AlipayWapView(context,
                        paymentInfo, payway);
                alipayWapView.setOnPaywayAmountChooseListener(this);

                paymentGroupView.addPaymentSubView(payway, alipayWapView);
            } else if ("china_mobile".equals(payway)) {
                ChinaMobilePayView chinaMobilePayView = new ChinaMobilePayView(
                        context, paymentInfo, payway);
                chinaMobilePayView.setOnCardInfoInputCompleteListener(this);

                paymentGroupView.addPaymentSubView(payway, chinaMobilePayView);
            } else if ("china_unicom".equals(payway)) {
                ChinaUnicomPayView chinaUnicomPayView = new ChinaUnicomPayView(
                        context, paymentInfo, payway);
                chinaUnicomPayView.setOnCardInfoInputCompleteListener(this);

                paymentGroupView.addPaymentSubView(payway, chinaUnicomPayView);
            } else if ("china_telecom".equals(payway)) {
                ChinaTelecomPayView chinaTelecomPayView = new ChinaTelecomPayView(
                        context, paymentInfo, payway);
                chinaTelecomPayView.setOnCardInfoInputCompleteListener(this);

                paymentGroupView.addPaymentSubView(payway, chinaTelecomPayView);
            } else if ("jcard".equals(payway)) {
                JCardPayView jCardPayView = new JCardPayView(context,
                        paymentInfo, payway);
                jCardPayView.setOnCardInfoInputCompleteListener(this);

                paymentGroupView.addPaymentSubView(payway, jCardPayView);
            } else if ("tenpay".equals(payway)) {
                TenpayView tenpayView = new TenpayView(context, paymentInfo,
                        payway);
                tenpayView.setOnPaywayAmountChooseListener(this);
                paymentGroupView.addPaymentSubView(payway, tenpayView);
            } else if ("manualpay".equals(payway)) {
                ManualPayView manualPayView = new ManualPayView(context,
                        paymentInfo, payway);
                paymentGroupView.addPaymentSubView(payway, manualPayView);
            }
        }

        // The array always has at least one entry here because manualpay was appended; for
        // example, an empty getPayways() yields just [manualpay].
        paywayButtonGroup.setSelectedButton(payways[0]);
        paymentGroupView.showPaymentSubView(payways[0]);
    }

    @Override
    public void onChoosePayway(String payway) {
        // Only swaps the visible sub-view in the group; the chosen name is passed on unchanged.
        paymentGroupView.showPaymentSubView(payway);

    }

    @Override
    public void onChoosePaywayAmount(String payway, int amount) {
        // With no outside listener set, the chosen amount is dropped and nothing is kept in this
        // view.
        if (onPaywayAmountChooseListener != null) {
            onPaywayAmountChooseListener.onChoosePaywayAmount(payway, amount);
        }

    }

    @Override
    public void onCardInfoInputComplete(String payway, int amount,
                                        String cardNumber, String cardPassword) {
        // Card number and password are passed straight through to the outside listener and are not
        // stored here; without a listener they are dropped.
        if (onCardInfoInputCompleteListener != null) {
            onCardInfoInputCompleteListener.onCardInfoInputComplete(payway,
                    amount, cardNumber, cardPassword);
        }
    }


    /**
     * Implemented by the code that hosts this screen to react to the title bar's back button.
     */
    public interface OnBackButtonClickListener {
        void onBackButtonClick();
    }

    /**
     * Implemented by the code that hosts this screen to react to the title bar's service-centre
     * button.
     */
    public interface OnServiceCenterButtonClickListener {
        void onServiceCenterButtonClick();
    }
}
