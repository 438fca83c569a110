/*
 * Card recharge sub page built on AmountPayView. After the superclass has laid out the title,
 * amount group and pay button, it inserts number-only card number and password fields above the
 * pay button. Its startPay replaces the amount listener path: it checks that both trimmed fields
 * are non-empty, with a toast naming the missing one, then hands payway, amount, card number and
 * password to the card listener.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 充值卡支付的子页面：在金额按钮组和“立即支付”按钮之间加上卡号和卡密码输入框，报告(支付方式, 金额, 卡号, 卡密码)
 */
class CardPayView extends AmountPayView {
	private EditText cardNumberEdit;
	private EditText cardPasswordEdit;
	private OnCardInfoInputCompleteListener onCardInfoInputCompleteListener;

	CardPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
		cardNumberEdit = addCardEdit(context, "请输入卡号");
		cardPasswordEdit = addCardEdit(context, "请输入卡密码");
	}

	/**
	 * 加在最后一个子控件（“立即支付”按钮）之前
	 */
	private EditText addCardEdit(Context context, String hint) {
		EditText editText = new EditText(context);
		editText.setHint(hint);
		editText.setSingleLine();
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Index getChildCount() - 1 places each field just before the last child: with title,
		// group and button present, the number field lands at index 2 and the password at index 3,
		// so the button stays last.
		addView(editText, getChildCount() - 1, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return editText;
	}

	public void setOnCardInfoInputCompleteListener(
			OnCardInfoInputCompleteListener onCardInfoInputCompleteListener) {
		this.onCardInfoInputCompleteListener = onCardInfoInputCompleteListener;
	}

	@Override
	protected void startPay() {
		String cardNumber = cardNumberEdit.getText().toString().trim();
		String cardPassword = cardPasswordEdit.getText().toString().trim();

		// The card number is checked first, so when both fields are empty only the number prompt
		// appears.
		if (cardNumber.length() == 0) {
			GameSDK.getInstance().makeToast("请输入卡号");
		} else if (cardPassword.length() == 0) {
			GameSDK.getInstance().makeToast("请输入卡密码");
		} else if (onCardInfoInputCompleteListener != null) {
			onCardInfoInputCompleteListener.onCardInfoInputComplete(payway,
					amount, cardNumber, cardPassword);
		}
	}
}
