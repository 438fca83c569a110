/*
 * Builds a vertical panel that fills its parent and whose first child is a 50dp-high title bar.
 * The bar holds a back button on the left, a pay button on the right and a title text between
 * them. Clicks on either button go to whichever listener was last set through the matching setter,
 * and are dropped while none is set. The title, backButton and payButton fields are created only
 * in initTittle, so setTittle and the visibility setters rely on it having run first.
 */
package mobi.zendanix.sdk.game.floatbox.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.game.floatbox.button.TopBackButton;
import mobi.zendanix.sdk.game.floatbox.button.TopPayButton;
import mobi.zendanix.sdk.util.MetricUtil;
import mobi.zendanix.sdk.util.StringUtil;

public class FloatBaseView extends LinearLayout {
    /**
     * Both listeners stay null until set. The click handlers read them at click time, so a
     * listener set after construction still receives clicks.
     */
    private OnBackButtonClickListener onBackButtonClickListener;
    private OnPayButtonClickListener onPayButtonClickListener;
    /**
     * These ids let the title's RIGHT_OF and LEFT_OF rules find the two buttons inside the same
     * RelativeLayout, so each value must differ from the others.
     */
    private int ID_TITTLE = 1;
    private int ID_BACKBUTTON = 2;
    private int ID_PAYBUTTON = 3;
    protected String tittle;
    protected Button backButton;
    protected Button payButton;
    private TextView title;

    /**
     * The title field is still null here, so the text view starts empty until setTittle is called.
     */
    public FloatBaseView(Context context) {
        super(context);
        initTittle(context);
    }

    public FloatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The title has to be stored before initTittle runs, because that method reads it only once,
     * when it fills the text view.
     */
    public FloatBaseView(Context context, String tittle) {
        super(context);
        this.tittle = tittle;
        initTittle(context);
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        this.onBackButtonClickListener = listener;
    }

    public void setOnPayButtonClickListener(OnPayButtonClickListener onPayButtonClickListener) {
        this.onPayButtonClickListener = onPayButtonClickListener;
    }

    /**
     * Each call appends one more title bar as a child and rebinds backButton, payButton and title
     * to the newest views.
     */
    public void initTittle(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xfff0eff4);
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // The bar spans the panel's width. Its height comes from MetricUtil.getDip with 50, the
        // same helper that sizes both buttons and their margins.
        LinearLayout.LayoutParams tittleLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, MetricUtil.getDip(context, 50));
        tittleLayout.setLayoutParams(tittleLayoutLP);
        addView(tittleLayout);

        backButton = new TopBackButton(context);
        backButton.setId(ID_BACKBUTTON);
        RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 30), MetricUtil.getDip(context, 30));
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonLayoutParams.setMargins(MetricUtil.getDip(context, 5), 0, 0, 0);
        backButton.setLayoutParams(backButtonLayoutParams);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBackButtonClickListener != null) {
                    onBackButtonClickListener.onBackButtonClicked();
                }
            }
        });
        tittleLayout.addView(backButton);

        payButton = new TopPayButton(context);
        payButton.setId(ID_PAYBUTTON);
        RelativeLayout.LayoutParams payButtonLayoutParams = new RelativeLayout.LayoutParams(MetricUtil.getDip(context, 50), MetricUtil.getDip(context, 30));
        payButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        payButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        payButtonLayoutParams.setMargins(0, 0, MetricUtil.getDip(context, 5), 0);
        payButton.setLayoutParams(payButtonLayoutParams);
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayButtonClickListener != null) {
                    onPayButtonClickListener.onPayButtonClicked();
                }
            }
        });
        tittleLayout.addView(payButton);

        title = new TextView(context);
        title.setId(ID_TITTLE);
        RelativeLayout.LayoutParams titleTextLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is placed by id between the two buttons, and Gravity.CENTER centres the text
        // within that space.
        titleTextLayout.addRule(RelativeLayout.RIGHT_OF, ID_BACKBUTTON);
        titleTextLayout.addRule(RelativeLayout.LEFT_OF, ID_PAYBUTTON);
        titleTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        title.setLayoutParams(titleTextLayout);
        title.setGravity(Gravity.CENTER);
        // Text is set only when StringUtil.isEmpty reports the stored title as non-empty;
        // otherwise the view keeps its default text.
        if (!StringUtil.isEmpty(tittle)) {
            title.setText(tittle);
        }
        title.setTextColor(Color.BLACK);
        tittleLayout.addView(title);

    }

    /**
     * Unlike initTittle, this sets the text with no emptiness check.
     */
    public void setTittle(String strTittle) {
        title.setText(strTittle);
    }

    /**
     * Takes a View visibility constant such as View.GONE and passes it straight to the button.
     */
    public void setPayButtonVisible(int visibility) {
        payButton.setVisibility(visibility);
    }

    public void setBackButtonVisible(int visibility) {
        backButton.setVisibility(visibility);
    }

    public interface OnBackButtonClickListener {
        void onBackButtonClicked();
    }

    public interface OnPayButtonClickListener {
        void onPayButtonClicked();
    }

}
