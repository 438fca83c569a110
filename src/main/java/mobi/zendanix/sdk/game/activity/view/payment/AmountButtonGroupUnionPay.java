/*
 * Builds the set of fixed-amount buttons plus a free-entry amount field for the payment panel,
 * choosing one of two layouts from the SDK orientation flag. init hands off to a landscape
 * builder, with two rows of four buttons, or a portrait builder, with four rows of two. Both
 * builders end with a row that holds a label and a numeric EditText. This object is the click
 * listener for every amount button and the editor-action listener for the field, and each button
 * is registered with its amount through setButtonRestrict. The editor lives in a subclass field
 * that two of the constructors copy into the parent's field of the same name.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.MetricUtil;

/**
 * 金额按钮组
 *
 */
public class AmountButtonGroupUnionPay extends AmountButtonGroup {
	/**
	 * Hides the parent's field of the same name, and init writes only this one. Parent code that
	 * reads its own field sees the editor only after a constructor copies it across.
	 */
	protected EditText inputAmountEdit;

	public AmountButtonGroupUnionPay(Context context) {
		super(context);
		// Copies the reference, not the variable. If this field is later given a new editor, the
		// parent keeps the old one until it is copied again.
		super.inputAmountEdit = this.inputAmountEdit;
	}


	public AmountButtonGroupUnionPay(Context context, PaymentInfo paymentInfo) {
		super(context, paymentInfo);

		// 将编辑框传递给父类
		super.inputAmountEdit = this.inputAmountEdit;
	}

	public AmountButtonGroupUnionPay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化按钮组
	 */
	protected void init(Context context) {
		// Read each time init runs, so the layout follows whatever flag the SDK holds at that
		// moment. True builds the four-per-row grid, false the two-per-row grid.
		boolean isLandscape = GameSDK.getSdkIsLandscape();

		if (isLandscape) {
			initLandscapeButtonGroup(context);
		} else {
			initPortraitButtonGroup(context);
		}
	}

	/**
	 * 初始化横屏界面
	 *
	 * @param context
	 */
	private void initLandscapeButtonGroup(Context context) {
		// Used for every gap. Each cell sets right and bottom margins, and only the first cell of
		// a row (or of the first row) adds a left or top one. Neighbouring cells are therefore
		// split by one margin, not two, and the light gray row background shows through the gaps.
		int margin = MetricUtil.getDip(context, 1);
		// This one params object is set on every row below, so changing it later would change all
		// rows at once.
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);

		// 第一行布局
		TableRow row1 = new TableRow(context);
		row1.setLayoutParams(tableRowParams);
		row1.setBackgroundColor(Color.LTGRAY);

		// 第1行 第1个按钮
		// 10
		AmountButton button10 = new AmountButton(context);
		button10.setText("10元");
		// The four cells each carry the same 0.25 weight, so they split the row width equally.
		TableRow.LayoutParams buttonParams10 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams10.setMargins(margin, margin, margin, margin);
		button10.setLayoutParams(buttonParams10);
		button10.setOnClickListener(this);
		// The amount is passed as a number, separately from the label text, so the text and the
		// amount must be kept in step by hand.
		setButtonRestrict(button10, 10);
		row1.addView(button10);

		// 第1行 第2个按钮
		// 30
		AmountButton button30 = new AmountButton(context);
		button30.setText("30元");
		TableRow.LayoutParams buttonParams30 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams30.setMargins(0, margin, margin, margin);
		button30.setLayoutParams(buttonParams30);
		button30.setOnClickListener(this);
		setButtonRestrict(button30, 30);
		row1.addView(button30);

		// 第1行 第3个按钮
		// 50
		AmountButton button50 = new AmountButton(context);
		button50.setText("50元");
		TableRow.LayoutParams buttonParams50 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams50.setMargins(0, margin, margin, margin);
		button50.setLayoutParams(buttonParams50);
		button50.setOnClickListener(this);
		setButtonRestrict(button50, 50);
		row1.addView(button50);

		// 第1行 第4个按钮
		// 100
		AmountButton button100 = new AmountButton(context);
		button100.setText("100元");
		TableRow.LayoutParams buttonParams100 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams100.setMargins(0, margin, margin, margin);
		button100.setLayoutParams(buttonParams100);
		button100.setOnClickListener(this);
		// When no amount was requested (requestMoney zero or negative), the 100 button starts
		// selected and is stored in lastButton. Otherwise this method preselects nothing.
		if (requestMoney <= 0) {
			// 默认为100
			button100.setAmountSelected(true);
			lastButton = button100;
		}
		setButtonRestrict(button100, 100);
		row1.addView(button100);

		this.addView(row1);

		// 第二行布局
		TableRow row2 = new TableRow(context);
		row2.setLayoutParams(tableRowParams);
		row2.setBackgroundColor(Color.LTGRAY);

		// 第2行 第1个按钮
		// 300
		AmountButton button300 = new AmountButton(context);
		button300.setText("300元");
		TableRow.LayoutParams buttonParams300 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		// Rows after the first drop the top margin and rely on the bottom margin of the row above
		// for the gap.
		buttonParams300.setMargins(margin, 0, margin, margin);
		button300.setLayoutParams(buttonParams300);
		button300.setOnClickListener(this);
		setButtonRestrict(button300, 300);
		row2.addView(button300);

		// 第2行 第2个按钮
		// 500
		AmountButton button500 = new AmountButton(context);
		button500.setText("500元");
		TableRow.LayoutParams buttonParams500 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams500.setMargins(0, 0, margin, margin);
		button500.setLayoutParams(buttonParams500);
		button500.setOnClickListener(this);
		setButtonRestrict(button500, 500);
		row2.addView(button500);

		// 第2行 第3个按钮
		// 1000
		AmountButton button1000 = new AmountButton(context);
		button1000.setText("1000元");
		TableRow.LayoutParams buttonParams1000 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams1000.setMargins(0, 0, margin, margin);
		button1000.setLayoutParams(buttonParams1000);
		button1000.setOnClickListener(this);
		setButtonRestrict(button1000, 1000);
		row2.addView(button1000);

		// 第2行 第4个按钮
		// 2000
		AmountButton button2000 = new AmountButton(context);
		button2000.setText("2000元");
		TableRow.LayoutParams buttonParams2000 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams2000.setMargins(0, 0, margin, margin);
		button2000.setLayoutParams(buttonParams2000);
		button2000.setOnClickListener(this);
		setButtonRestrict(button2000, 2000);
		row2.addView(button2000);

		this.addView(row2);

		// 第三行布局
		LinearLayout row3 = new LinearLayout(context);
		row3.setLayoutParams(tableRowParams);
		row3.setBackgroundColor(Color.LTGRAY);
		this.addView(row3);

		// 自定义金额布局
		LinearLayout customAmountLayout = new LinearLayout(context);
		// Both this container and the label below ask for MATCH_PARENT width. LinearLayout then
		// shares out the negative leftover space by weight. For a row of width W, the total
		// request is 2W, leaving -W. The label (weight 3) gets W - 3W/4 = W/4, and this container
		// (weight 1) gets W - W/4 = 3W/4.
		TableRow.LayoutParams customAmountLayoutParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT, 1f);
		customAmountLayoutParams.setMargins(margin, 0, margin, margin);
		customAmountLayout.setLayoutParams(customAmountLayoutParams);
		customAmountLayout.setOrientation(LinearLayout.HORIZONTAL);
		customAmountLayout.setBackgroundColor(Color.WHITE);
		// Lets the container itself take focus, even in touch mode. The portrait builder does not
		// set this.
		customAmountLayout.setFocusable(true);
		customAmountLayout.setFocusableInTouchMode(true);
		customAmountLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 第3行 第1个按钮
		// 其他金额:
		AmountButton buttonInputAmount = new AmountButton(context);
		buttonInputAmount.setText("其他金额:");
		LinearLayout.LayoutParams buttonInputAmountParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 3f);
		buttonInputAmountParams.setMargins(margin, 0, 0, margin);
		buttonInputAmount.setLayoutParams(buttonInputAmountParams);
		// Gets no click listener and no setButtonRestrict call and is made non-clickable, so
		// tapping it never changes the selection.
		buttonInputAmount.setClickable(false);
		row3.addView(buttonInputAmount);

		// 第3行 第2个按钮
		// 输入金额
		row3.addView(customAmountLayout);
		// Assigns the subclass field, which is the one the constructors copy to the parent.
		inputAmountEdit = new EditText(context);
		LinearLayout.LayoutParams inputAmountEditParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		inputAmountEdit.setBackgroundColor(Color.WHITE);
		inputAmountEdit.setLayoutParams(inputAmountEditParams);
		// TYPE_CLASS_NUMBER with no signed or decimal flag asks the keyboard for plain digits,
		// matching the whole-number hint.
		inputAmountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputAmountEdit.setHint("请输入整数");

		// Keyboard actions from the field, such as Done, go to this object's onEditorAction.
		inputAmountEdit.setOnEditorActionListener(this);

		// 设置输入框的输入处理
		setEditTextRestrict(inputAmountEdit, this.textWatcher);

		// Added to its container only once its input type, hint and listeners are all set.
		customAmountLayout.addView(inputAmountEdit);
	}

	/**
	 * 初始化竖屏界面
	 *
	 * @param context
	 */
	private void initPortraitButtonGroup(Context context) {
		// The same margin scheme as landscape, but only two cells share each row.
		int margin = MetricUtil.getDip(context, 1);
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);

		// 第一行布局
		TableRow row1 = new TableRow(context);
		row1.setLayoutParams(tableRowParams);
		row1.setBackgroundColor(Color.LTGRAY);

		// 第1行 第1个按钮
		// 10
		AmountButton button10 = new AmountButton(context);
		button10.setText("10元");
		// Each cell keeps the 0.25 weight. Since both cells in the row have equal weights, they
		// still split it in half.
		TableRow.LayoutParams buttonParams10 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams10.setMargins(margin, margin, margin, margin);
		button10.setLayoutParams(buttonParams10);
		button10.setOnClickListener(this);
		setButtonRestrict(button10, 10);
		row1.addView(button10);

		// 第1行 第2个按钮
		// 30
		AmountButton button30 = new AmountButton(context);
		button30.setText("30元");
		TableRow.LayoutParams buttonParams30 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams30.setMargins(0, margin, margin, margin);
		button30.setLayoutParams(buttonParams30);
		button30.setOnClickListener(this);
		setButtonRestrict(button30, 30);
		row1.addView(button30);

		this.addView(row1);

		// 第二行布局
		TableRow row2 = new TableRow(context);
		row2.setLayoutParams(tableRowParams);
		row2.setBackgroundColor(Color.LTGRAY);

		// 第2行 第1个按钮
		// 50
		AmountButton button50 = new AmountButton(context);
		button50.setText("50元");
		TableRow.LayoutParams buttonParams50 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams50.setMargins(margin, 0, margin, margin);
		button50.setLayoutParams(buttonParams50);
		button50.setOnClickListener(this);
		setButtonRestrict(button50, 50);
		row2.addView(button50);

		// 第2行 第2个按钮
		// 100
		AmountButton button100 = new AmountButton(context);
		button100.setText("100元");
		TableRow.LayoutParams buttonParams100 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams100.setMargins(0, 0, margin, margin);
		button100.setLayoutParams(buttonParams100);
		button100.setOnClickListener(this);
		// Here the button joins the row before setButtonRestrict runs, the reverse of the
		// landscape order.
		row2.addView(button100);
		setButtonRestrict(button100, 100);
		// The same default as landscape: with no requested amount, the 100 button starts selected
		// and becomes lastButton.
		if (requestMoney <= 0) {
			// 默认为100
			button100.setAmountSelected(true);
			lastButton = button100;
		}

		this.addView(row2);

		// 第三行布局
		TableRow row3 = new TableRow(context);
		row3.setLayoutParams(tableRowParams);
		row3.setBackgroundColor(Color.LTGRAY);

		// 第3行 第1个按钮
		// 300
		AmountButton button300 = new AmountButton(context);
		button300.setText("300元");
		TableRow.LayoutParams buttonParams300 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams300.setMargins(margin, 0, margin, margin);
		button300.setLayoutParams(buttonParams300);
		button300.setOnClickListener(this);
		setButtonRestrict(button300, 300);
		row3.addView(button300);

		// 第3行 第2个按钮
		// 500
		AmountButton button500 = new AmountButton(context);
		button500.setText("500元");
		TableRow.LayoutParams buttonParams500 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams500.setMargins(0, 0, margin, margin);
		button500.setLayoutParams(buttonParams500);
		button500.setOnClickListener(this);
		row3.addView(button500);
		setButtonRestrict(button500, 500);

		// The row is added only after both of its buttons, so its children are complete when it
		// joins the group.
		this.addView(row3);

		// 第四行布局
		TableRow row4 = new TableRow(context);
		row4.setLayoutParams(tableRowParams);
		row4.setBackgroundColor(Color.LTGRAY);

		// 第4行 第1个按钮
		// 1000
		AmountButton button1000 = new AmountButton(context);
		button1000.setText("1000元");
		TableRow.LayoutParams buttonParams1000 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		// Each new row again starts with a left margin on its first cell but no top margin.
		buttonParams1000.setMargins(margin, 0, margin, margin);
		button1000.setLayoutParams(buttonParams1000);
		button1000.setOnClickListener(this);
		setButtonRestrict(button1000, 1000);
		row4.addView(button1000);

		// 第4行 第2个按钮
		// 2000
		AmountButton button2000 = new AmountButton(context);
		button2000.setText("2000元");
		TableRow.LayoutParams buttonParams2000 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		buttonParams2000.setMargins(0, 0, margin, margin);
		button2000.setLayoutParams(buttonParams2000);
		button2000.setOnClickListener(this);
		setButtonRestrict(button2000, 2000);
		row4.addView(button2000);

		this.addView(row4);

		// 第五行布局
		LinearLayout row5 = new LinearLayout(context);
		row5.setLayoutParams(tableRowParams);
		row5.setBackgroundColor(Color.LTGRAY);
		this.addView(row5);

		// 自定义金额布局
		LinearLayout customAmountLayout = new LinearLayout(context);
		// Weight 1 here, the same as the label's weight below. Both ask for MATCH_PARENT, so each
		// gets W - W/2 = W/2, giving label and field equal halves.
		TableRow.LayoutParams customAmountLayoutParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT, 1f);
		customAmountLayoutParams.setMargins(margin, 0, margin, margin);
		customAmountLayout.setLayoutParams(customAmountLayoutParams);
		customAmountLayout.setOrientation(LinearLayout.HORIZONTAL);
		customAmountLayout.setBackgroundColor(Color.WHITE);
		// Unlike the landscape builder, this container is not made focusable.
		customAmountLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 第5行 第1个按钮
		// 其他金额:
		AmountButton buttonInputAmount = new AmountButton(context);
		buttonInputAmount.setText("其他金额:");
		LinearLayout.LayoutParams buttonInputAmountParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		buttonInputAmountParams.setMargins(margin, 0, 0, margin);
		buttonInputAmount.setLayoutParams(buttonInputAmountParams);
		// As in landscape, the label is not clickable and has no amount registered, so it never
		// takes part in the selection.
		buttonInputAmount.setClickable(false);
		row5.addView(buttonInputAmount);

		// 第5行 第2个按钮
		// 输入金额
		row5.addView(customAmountLayout);
		// The portrait editor is also stored only in the subclass field, and the constructors pass
		// it on to the parent.
		inputAmountEdit = new EditText(context);
		LinearLayout.LayoutParams inputAmountEditParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		inputAmountEdit.setBackgroundColor(Color.WHITE);
		inputAmountEdit.setLayoutParams(inputAmountEditParams);
		// Digits only, the same input type and hint as in landscape.
		inputAmountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputAmountEdit.setHint("请输入整数");

		// 设置输入框的输入处理
		setEditTextRestrict(inputAmountEdit, this.textWatcher);

		// Attached after setEditTextRestrict here, the reverse of the landscape order. Both orders
		// leave this object as the editor-action listener.
		inputAmountEdit.setOnEditorActionListener(this);

		// The editor fills the white container, which takes the right-hand half of the last row.
		customAmountLayout.addView(inputAmountEdit);
	}
}
