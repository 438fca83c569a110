/*
 * Builds a payment amount picker: a grid of preset amount buttons from 10 to 500 元 plus an "other
 * amount" number field, laid out as two rows of four in landscape or four rows of two in portrait.
 * Taps on a preset, edits to the field and editor actions each parse an integer and hand it to
 * OnAmountChooseListener, which receives 0 when the typed text is empty, too small or unparseable.
 * When the PaymentInfo carries a positive request amount, setButtonRestrict and
 * setEditTextRestrict lock every control and preselect the matching preset. lastButton tracks the
 * highlighted preset, and isBan reports whether one is highlighted.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.LogUtil;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * Acts as its own click listener for the preset buttons and its own editor-action listener for the
 * amount field, so every selection path runs through onClick, onEditorAction or the textWatcher
 * below.
 */
public class AmountButtonGroup extends TableLayout implements
                View.OnClickListener, TextView.OnEditorActionListener
{
        /**
         * Receives every chosen amount; may stay null, and each call site checks for that before
         * reporting.
         */
        protected OnAmountChooseListener onAmountChooseListener;
        /**
         * The preset currently drawn as selected, or null when the amount came from typing or no
         * preset matches a locked request amount.
         */
        protected AmountButton lastButton;
        /**
         * Created by whichever layout method init runs; the watcher and onEditorAction read it,
         * and onClick writes the tapped preset's number into it.
         */
        protected EditText inputAmountEdit;
        /**
         * Supplies the minimum amount used by the validation and toast, and the request amount
         * read by the third constructor.
         */
        protected PaymentInfo paymentInfo;
        /**
         * Assigned only by the landscape layout path; the portrait path leaves it null.
         */
        private Context context;
        /**
         * A positive value locks the picker to that amount; it stays 0 unless the PaymentInfo
         * constructor sets it, which leaves every control usable.
         */
        protected int requestMoney;
        /**
         * Field initializers run right after super() and before each constructor body, so this
         * watcher exists by the time init attaches it; it reads paymentInfo only when text
         * changes, after the constructor has assigned it.
         */
        TextWatcher textWatcher = new TextWatcher() {

                public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                int count, int after) {
                }

                // Runs on every edit, including the setText calls made by onClick and
                // onEditorAction. Example with minimum 10: typing "5" shows the toast and reports
                // 0, and typing "50" reports 50.
                public void afterTextChanged(Editable s) {
                        DebugSetting
                                        .toLog("afterTextChanged : "
                                                        + s.toString() + "   ---"
                                                        + paymentInfo.getMinAmount());

                        // Any edit drops the preset highlight, so a typed amount and a selected
                        // preset are never shown together; onClick re-selects its button
                        // afterwards through a posted Runnable.
                        if (lastButton != null) {
                                lastButton.setAmountSelected(false);
                                lastButton = null;
                        }

                        // TYPE_CLASS_NUMBER keeps the text to digits, but a value longer than int
                        // can hold, such as "99999999999", makes parseInt throw, and the catch
                        // then reports 0.
                        try {
                                int amount;
                                // An empty field counts as no choice: the user sees the
                                // minimum-amount toast and the listener gets 0.
                                if (inputAmountEdit.getText().toString().equals("")) {
                                        amount = 0;
                                        errorAmount();
                                } else {
                                        amount = Integer.parseInt(inputAmountEdit
                                                        .getText().toString().trim());
                                        // A too-small amount is reported as 0 here rather than
                                        // raised to the minimum; onEditorAction is the path that
                                        // rewrites the text to the minimum.
                                        if (amount < paymentInfo.getMinAmount()) {
                                                errorAmount();
                                                amount = 0;
                                        }
                                }

                                if (onAmountChooseListener != null) {
                                        onAmountChooseListener.onAmountChoose(amount);
                                }
                        } catch (Exception ex) {
                                if (onAmountChooseListener != null) {
                                        onAmountChooseListener.onAmountChoose(0);
                                }
                                LogUtil.e(ex);
                        }
                }
        };

        /**
         * Uses a fresh PaymentInfo and leaves requestMoney at 0, so the presets and field stay
         * usable and the 100 preset starts selected.
         */
        public AmountButtonGroup(Context context) {
                super(context);
                this.paymentInfo = new PaymentInfo();
                init(context);
        }

        /**
         * Inflation constructor; like the single-argument one, it builds an unlocked picker with a
         * fresh PaymentInfo.
         */
        public AmountButtonGroup(Context context, AttributeSet attrs) {
                super(context, attrs);
                this.paymentInfo = new PaymentInfo();
                init(context);
        }

        /**
         * requestMoney must be set before init because the layout code reads it to decide what to
         * lock and select; the given paymentInfo must not be null.
         */
        public AmountButtonGroup(Context context, PaymentInfo paymentInfo) {
                super(context);
                this.paymentInfo = paymentInfo;
                this.requestMoney = paymentInfo.getRequestAmount();
                init(context);
        }

        /**
         * May be set after construction; the initial preselection in init does not notify any
         * listener.
         */
        public void setOnAmountChooseListener(
                        OnAmountChooseListener onAmountChooseListener) {
                this.onAmountChooseListener = onAmountChooseListener;
        }

        /**
         * Replaces the field created by init; the given view gets no watcher or editor listener
         * from this call, but onClick writes to it and the watcher and onEditorAction read it.
         */
        public void setInputAmountEdit(EditText inputAmountEdit) {
                this.inputAmountEdit = inputAmountEdit;
        }

        /**
         * 初始化layout
         * 
         * @param context
         */
        protected void init(Context context)
        {
                // Picks the layout once from the SDK-wide orientation setting; rotating later does
                // not rebuild the grid.
                boolean islandscape = GameSDK.getSdkIsLandscape();
                if (islandscape) {
                        initLandscapeButtonGroup(context);
                }
                else {
                        initPortraitButtonGroup(context);
                }
        }

        /**
         * 横屏
         */
        private void initLandscapeButtonGroup(Context context) {
                // Landscape grid: two rows of four presets, then a row with a label and the amount
                // field, all added to this TableLayout in that order.
                this.context = context;

                // One density-independent pixel, used as the gap between cells; the light-gray row
                // backgrounds show through these gaps as grid lines.
                final int margin = MetricUtil.getDip(context, 1);

                // Shared by every row and by the "other amount" row, so each fills the table's
                // width and wraps its height.
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                TableRow tableRow1 = new TableRow(context);
                tableRow1.setLayoutParams(tableRowParams);
                tableRow1.setBackgroundColor(Color.LTGRAY);

                AmountButton amountButton10 = new AmountButton(context);
                amountButton10.setText("10元");
                TableRow.LayoutParams amountButton10Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                // Only the first cell of a row gets a left margin; the cells after it use right
                // margins only, so every gap between neighbours is a single margin wide.
                amountButton10Params.setMargins(margin, margin, margin, margin);
                amountButton10.setLayoutParams(amountButton10Params);
                amountButton10.setOnClickListener(this);
                setButtonRestrict(amountButton10, 10);
                tableRow1.addView(amountButton10);

                AmountButton amountButton20 = new AmountButton(context);
                amountButton20.setText("20元");
                TableRow.LayoutParams amountButton20Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                // Each of the four cells has weight 0.25, so they split the row width evenly.
                amountButton20Params.setMargins(0, margin, margin, margin);
                amountButton20.setLayoutParams(amountButton20Params);
                amountButton20.setOnClickListener(this);
                setButtonRestrict(amountButton20, 20);
                tableRow1.addView(amountButton20);

                AmountButton amountButton30 = new AmountButton(context);
                amountButton30.setText("30元");
                TableRow.LayoutParams amountButton30Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton30Params.setMargins(0, margin, margin, margin);
                amountButton30.setLayoutParams(amountButton30Params);
                amountButton30.setOnClickListener(this);
                setButtonRestrict(amountButton30, 30);
                tableRow1.addView(amountButton30);

                AmountButton amountButton50 = new AmountButton(context);
                amountButton50.setText("50元");
                TableRow.LayoutParams amountButton50Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton50Params.setMargins(0, margin, margin, margin);
                amountButton50.setLayoutParams(amountButton50Params);
                amountButton50.setOnClickListener(this);
                setButtonRestrict(amountButton50, 50);
                tableRow1.addView(amountButton50);

                addView(tableRow1);

                TableRow tableRow2 = new TableRow(context);
                tableRow2.setLayoutParams(tableRowParams);
                tableRow2.setBackgroundColor(Color.LTGRAY);

                AmountButton amountButton100 = new AmountButton(context);
                amountButton100.setText("100元");
                TableRow.LayoutParams amountButton100Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                // Rows after the first get no top margin because the row above already leaves a
                // bottom margin.
                amountButton100Params.setMargins(margin, 0, margin, margin);
                amountButton100.setLayoutParams(amountButton100Params);
                amountButton100.setOnClickListener(this);
                // With no locked amount, 100 is the default selection; this happens before
                // setButtonRestrict, which changes nothing while requestMoney is not positive.
                if (requestMoney <= 0) {
                        lastButton = amountButton100;
                        amountButton100.setAmountSelected(true);
                }
                setButtonRestrict(amountButton100, 100);
                tableRow2.addView(amountButton100);

                AmountButton amountButton200 = new AmountButton(context);
                amountButton200.setText("200元");
                TableRow.LayoutParams amountButton200Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton200Params.setMargins(0, 0, margin, margin);
                amountButton200.setLayoutParams(amountButton200Params);
                amountButton200.setOnClickListener(this);
                setButtonRestrict(amountButton200, 200);
                tableRow2.addView(amountButton200);

                AmountButton amountButton300 = new AmountButton(context);
                amountButton300.setText("300元");
                TableRow.LayoutParams amountButton300Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton300Params.setMargins(0, 0, margin, margin);
                amountButton300.setLayoutParams(amountButton300Params);
                amountButton300.setOnClickListener(this);
                setButtonRestrict(amountButton300, 300);
                tableRow2.addView(amountButton300);

                AmountButton amountButton500 = new AmountButton(context);
                amountButton500.setText("500元");
                TableRow.LayoutParams amountButton500Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton500Params.setMargins(0, 0, margin, margin);
                amountButton500.setLayoutParams(amountButton500Params);
                amountButton500.setOnClickListener(this);
                setButtonRestrict(amountButton500, 500);
                tableRow2.addView(amountButton500);

                addView(tableRow2);

                // Third table row, holding the "other amount" label on the left and the field
                // container on the right.
                final LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(tableRowParams);
                layout.setBackgroundColor(Color.LTGRAY);
                addView(layout);

                // 其他金额
                final LinearLayout layoutOtherAmount = new LinearLayout(context);
                // Weight 1 against the label's weight 3 sets how the row width is split between
                // label and field.
                TableRow.LayoutParams layoutOtherAmountParams = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
                layoutOtherAmountParams.setMargins(margin, 0, margin, margin);

                layoutOtherAmount.setLayoutParams(layoutOtherAmountParams);
                layoutOtherAmount.setOrientation(LinearLayout.HORIZONTAL);
                layoutOtherAmount.setBackgroundColor(Color.WHITE);
                // Makes the white container able to take focus in touch mode as well as the field
                // inside it.
                layoutOtherAmount.setFocusable(true);
                layoutOtherAmount.setFocusableInTouchMode(true);
                layoutOtherAmount.setGravity(Gravity.CENTER_VERTICAL);

                AmountButton amountButtonOther = new AmountButton(context);
                amountButtonOther.setText("其他金额:");
                // Reuses AmountButton only for its look; it has no click listener and, with
                // clickable off below, never reaches onClick.
                LinearLayout.LayoutParams amountButtonParams = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 3.0f);
                amountButtonParams.setMargins(margin, 0, 0, margin);
                amountButtonOther.setLayoutParams(amountButtonParams);
                // Kept non-clickable because its text "其他金额:" holds no number and is only a label.
                amountButtonOther.setClickable(false);
                layout.addView(amountButtonOther);
                layout.addView(layoutOtherAmount);

                // Overwrites any field passed earlier through setInputAmountEdit.
                inputAmountEdit = new EditText(context);
                LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                inputAmountEdit.setBackgroundColor(Color.WHITE);
                inputAmountEdit.setLayoutParams(editParams);
                // Restricts the keyboard and input to digits, which keeps Integer.parseInt in the
                // handlers to whole, non-negative numbers.
                inputAmountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputAmountEdit.setHint("请输入整数");

                // Enter or the keyboard's done action goes to onEditorAction, which replaces an
                // empty or too-small value with the minimum.
                inputAmountEdit.setOnEditorActionListener(this);

                // Either locks the field to the request amount or attaches the watcher; it must
                // run after requestMoney is known, which the constructor order provides.
                setEditTextRestrict(inputAmountEdit, textWatcher);

                layoutOtherAmount.addView(inputAmountEdit);
        }

        /**
         * 竖屏
         */
        private void initPortraitButtonGroup(Context context) {
                // Portrait grid: same presets, margins and "other amount" row as the landscape
                // version, but two buttons per row across four rows.
                int margin = MetricUtil.getDip(context, 1);

                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                // Each row holds two cells of weight 0.25, so the pair fills the row between them.
                TableRow tableRow1 = new TableRow(context);
                tableRow1.setLayoutParams(tableRowParams);
                tableRow1.setBackgroundColor(Color.LTGRAY);

                AmountButton amountButton10 = new AmountButton(context);
                amountButton10.setText("10元");
                TableRow.LayoutParams amountButton10Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton10Params.setMargins(margin, margin, margin, margin);
                amountButton10.setLayoutParams(amountButton10Params);
                amountButton10.setOnClickListener(this);
                setButtonRestrict(amountButton10, 10);
                tableRow1.addView(amountButton10);

                AmountButton amountButton20 = new AmountButton(context);
                amountButton20.setText("20元");
                TableRow.LayoutParams amountButton20Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton20Params.setMargins(0, margin, margin, margin);
                amountButton20.setLayoutParams(amountButton20Params);
                amountButton20.setOnClickListener(this);
                tableRow1.addView(amountButton20);
                setButtonRestrict(amountButton20, 20);

                addView(tableRow1);

                TableRow tableRow2 = new TableRow(context);
                tableRow2.setLayoutParams(tableRowParams);
                tableRow2.setBackgroundColor(Color.LTGRAY);

                // Second and later rows drop the top margin, the same as in landscape.
                AmountButton amountButton30 = new AmountButton(context);
                amountButton30.setText("30元");
                TableRow.LayoutParams amountButton30Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton30Params.setMargins(margin, 0, margin, margin);
                amountButton30.setLayoutParams(amountButton30Params);
                amountButton30.setOnClickListener(this);
                setButtonRestrict(amountButton30, 30);
                tableRow2.addView(amountButton30);

                AmountButton amountButton50 = new AmountButton(context);
                amountButton50.setText("50元");
                TableRow.LayoutParams amountButton50Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton50Params.setMargins(0, 0, margin, margin);
                amountButton50.setLayoutParams(amountButton50Params);
                amountButton50.setOnClickListener(this);
                setButtonRestrict(amountButton50, 50);
                tableRow2.addView(amountButton50);

                addView(tableRow2);

                TableRow tableRow3 = new TableRow(context);
                tableRow3.setLayoutParams(tableRowParams);
                tableRow3.setBackgroundColor(Color.LTGRAY);

                AmountButton amountButton100 = new AmountButton(context);
                amountButton100.setText("100元");
                TableRow.LayoutParams amountButton100Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton100Params.setMargins(margin, 0, margin, margin);
                amountButton100.setLayoutParams(amountButton100Params);
                amountButton100.setOnClickListener(this);
                // Same default as landscape: the 100 preset starts selected when no amount is
                // locked.
                if (requestMoney <= 0) {
                        lastButton = amountButton100;
                        amountButton100.setAmountSelected(true);
                }
                setButtonRestrict(amountButton100, 100);
                tableRow3.addView(amountButton100);

                AmountButton amountButton200 = new AmountButton(context);
                amountButton200.setText("200元");
                TableRow.LayoutParams amountButton200Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton200Params.setMargins(0, 0, margin, margin);
                amountButton200.setLayoutParams(amountButton200Params);
                amountButton200.setOnClickListener(this);
                tableRow3.addView(amountButton200);
                setButtonRestrict(amountButton200, 200);
                addView(tableRow3);

                TableRow tableRow4 = new TableRow(context);
                tableRow4.setLayoutParams(tableRowParams);
                tableRow4.setBackgroundColor(Color.LTGRAY);

                AmountButton amountButton300 = new AmountButton(context);
                amountButton300.setText("300元");
                TableRow.LayoutParams amountButton300Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton300Params.setMargins(margin, 0, margin, margin);
                amountButton300.setLayoutParams(amountButton300Params);
                amountButton300.setOnClickListener(this);
                setButtonRestrict(amountButton300, 300);
                tableRow4.addView(amountButton300);

                AmountButton amountButton500 = new AmountButton(context);
                amountButton500.setText("500元");
                TableRow.LayoutParams amountButton500Params = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f);
                amountButton500Params.setMargins(0, 0, margin, margin);
                amountButton500.setLayoutParams(amountButton500Params);
                amountButton500.setOnClickListener(this);
                setButtonRestrict(amountButton500, 500);
                tableRow4.addView(amountButton500);

                addView(tableRow4);

                // Label-and-field row; here the container is not made focusable, unlike the
                // landscape version.
                final LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(tableRowParams);
                layout.setBackgroundColor(Color.LTGRAY);
                addView(layout);

                // 其他金额
                final LinearLayout layoutOtherAmount = new LinearLayout(context);
                TableRow.LayoutParams layoutOtherAmountParams = new TableRow.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1f);
                layoutOtherAmountParams.setMargins(margin, 0, margin, margin);

                layoutOtherAmount.setLayoutParams(layoutOtherAmountParams);
                layoutOtherAmount.setOrientation(LinearLayout.HORIZONTAL);
                layoutOtherAmount.setBackgroundColor(Color.WHITE);
                layoutOtherAmount.setGravity(Gravity.CENTER_VERTICAL);

                AmountButton amountButtonOther = new AmountButton(context);
                amountButtonOther.setText("其他金额:");
                // Weight 1 here against the landscape weight 3 gives the field a different share
                // of the row.
                LinearLayout.LayoutParams amountButtonParams = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
                amountButtonParams.setMargins(margin, 0, 0, margin);
                amountButtonOther.setLayoutParams(amountButtonParams);
                amountButtonOther.setClickable(false);
                layout.addView(amountButtonOther);
                layout.addView(layoutOtherAmount);

                inputAmountEdit = new EditText(context);
                LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                inputAmountEdit.setBackgroundColor(Color.WHITE);
                inputAmountEdit.setLayoutParams(editParams);
                inputAmountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputAmountEdit.setHint("请输入整数");

                // Same locking-or-watcher step as landscape; without a watcher in the unlocked
                // case, typed amounts would not reach the listener until an editor action.
                setEditTextRestrict(inputAmountEdit, textWatcher);
                inputAmountEdit.setOnEditorActionListener(this);
                layoutOtherAmount.addView(inputAmountEdit);
        }

        /**
         * Handles preset taps. Example: tapping "50元" strips the 元 suffix, writes "50" into the
         * field and reports 50.
         */
        public void onClick(View view) {
                if (view instanceof AmountButton) {
                        final AmountButton button = (AmountButton) view;

                        // Tapping the already selected preset does nothing, so it cannot be
                        // toggled off and is not reported again.
                        if (button == lastButton) {
                                return;
                        }

                        // Setting the field's text below fires the watcher synchronously, which
                        // clears lastButton; posting defers the highlight swap until after that,
                        // so the tapped preset ends up selected. The no-argument Handler needs a
                        // Looper on the calling thread, which click callbacks have.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                                public void run() {
                                        button.setAmountSelected(true);

                                        if (lastButton != null) {
                                                lastButton.setAmountSelected(false);
                                        }

                                        // By the time this runs, the watcher has usually set
                                        // lastButton to null, so the old highlight was already
                                        // removed there.
                                        lastButton = button;
                                }
                        });

                        try {
                                // Relies on the label being the number followed by 元; any other
                                // label text throws, and the catch only logs it.
                                int amount = Integer.parseInt(button.getText().toString()
                                                .replace("元", ""));
                                if (inputAmountEdit != null) {
                                        // With the watcher attached, this setText already reports
                                        // the amount once, so the listener receives it from the
                                        // watcher and again from the call below.
                                        inputAmountEdit.setText(amount + "");
                                        inputAmountEdit
                                                        .setSelection(inputAmountEdit.getText().toString().length());
                                }

                                // Reports the preset's own value even when it is below
                                // paymentInfo's minimum.
                                if (onAmountChooseListener != null) {
                                        onAmountChooseListener.onAmountChoose(amount);
                                }
                        } catch (Exception ex) {
                                LogUtil.e(ex);
                        }
                }
        }

        /**
         * Shows a toast naming paymentInfo's minimum amount in 元; it does not change the field or
         * the listener.
         */
        public void errorAmount() {
                GameSDK.getInstance().makeToast("请输入不少于" + paymentInfo.getMinAmount() + "元的金额");
        }

        /**
         * Handles the keyboard's action key. Example with minimum 10: an empty field or "5" shows
         * the toast, the text becomes "10", and 10 is reported.
         */
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                DebugSetting.toLog("onEditorAction");
                int amount;

                // Drops any preset highlight, since the amount now comes from the field.
                if (lastButton != null) {
                        lastButton.setAmountSelected(false);
                        lastButton = null;
                }

                try {
                        // Unlike the watcher, an empty field is replaced with the minimum rather
                        // than reported as 0.
                        if (inputAmountEdit.getText().toString().equals("")) {
                                errorAmount();
                                // Writing the minimum back fires the watcher, which also reports
                                // it before the listener call below runs.
                                amount = paymentInfo.getMinAmount();
                                inputAmountEdit.setText(amount + "");
                                inputAmountEdit.setSelection(inputAmountEdit.getText()
                                                .toString().length());
                        } else {
                                amount = Integer.parseInt(inputAmountEdit.getText()
                                                .toString().trim());
                                // Raises a too-small amount to the minimum and shows it in the
                                // field, with the cursor placed after the last digit.
                                if (amount < paymentInfo.getMinAmount()) {
                                        errorAmount();
                                        amount = paymentInfo.getMinAmount();
                                        inputAmountEdit.setText(amount + "");
                                        inputAmountEdit.setSelection(inputAmountEdit
                                                        .getText().toString().length());
                                }
                        }

                        if (onAmountChooseListener != null) {
                                onAmountChooseListener.onAmountChoose(amount);
                        }
                } catch (Exception ex) {
                        if (onAmountChooseListener != null) {
                                onAmountChooseListener.onAmountChoose(0);
                        }
                        LogUtil.e(ex);
                }

                // Returns false so the event is not marked consumed and the editor's default
                // action still takes place.
                return false;
        }

        /**
         * Called once per preset while the layout is built. With requestMoney 0 it does nothing.
         * With requestMoney 200, every preset is disabled and only the 200 button is selected.
         * With requestMoney 70, none matches, so lastButton stays null and isBan returns true.
         */
        public void setButtonRestrict(View view, int money) {
                if (requestMoney > 0) {
                        view.setClickable(false);
                        view.setEnabled(false);
                        // The cast holds because only AmountButton views are passed here; a
                        // non-matching request amount leaves any earlier lastButton untouched.
                        if (money == requestMoney) {
                                lastButton = (AmountButton) view;
                                lastButton.setAmountSelected(true);
                        }
                }

        }

        public void setEditTextRestrict(EditText view, TextWatcher watcher) {
                // A locked field shows the request amount but is disabled; no watcher is attached,
                // so this setText does not reach the listener.
                if (requestMoney > 0) {
                        view.setClickable(false);
                        view.setEnabled(false);
                        view.setText(requestMoney + "");
                } else {
                        // Attaches the textWatcher field in every case; the watcher argument is
                        // not read.
                        view.addTextChangedListener(textWatcher);
                }
        }

        /**
         * True whenever no preset is highlighted: after any edit to the field, after an editor
         * action, or when a locked amount matches no preset.
         */
        public boolean isBan() {
                return lastButton == null;
        }

        /**
         * Callback for the chosen amount in 元; 0 means the field is empty, too small or could not
         * be parsed.
         */
        public interface OnAmountChooseListener {
                public void onAmountChoose(int amount);
        }
}
