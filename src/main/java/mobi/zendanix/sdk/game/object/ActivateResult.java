/*
 * Plain holder for the activate response. ActivateResultParser fills it field by field, mapping
 * each JSON key onto one setter, so every string field is an empty string when its key is absent
 * and minAmount is 0. No field is checked or derived here.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 游戏激活（activate）的结果
 */
public class ActivateResult {
	private String registerUrl;		// 注册地址
	private String loginUrl;		// 登录地址
	private String alipayWapUrl;		// 支付宝wap支付地址
	/**
	 * Kept as received; for example "alipay,tenpay," names two payways, and any splitting happens
	 * outside this class.
	 */
	private String payways;		// 支付方式，逗号分隔，以逗号结尾
	private int minAmount;		// 最小金额
	private String gameName;		// 游戏名称
	private String notice;		// 消息公告（HTML）
	private String description;		// 运营描述
	private String wechatAccount;		// 微信公众号
	/**
	 * This field and the next hold the raw strings from the new_unionpay_time and
	 * old_unionpay_time keys; nothing here parses them.
	 */
	private String new_unionpay_time;
	private String old_unionpay_time;

	public String getRegisterUrl() {
		return registerUrl;
	}

	public void setRegisterUrl(String registerUrl) {
		this.registerUrl = registerUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getAlipayWapUrl() {
		return alipayWapUrl;
	}

	public void setAlipayWapUrl(String alipayWapUrl) {
		this.alipayWapUrl = alipayWapUrl;
	}

	public String getPayways() {
		return payways;
	}

	public void setPayways(String payways) {
		this.payways = payways;
	}

	/**
	 * Pairs with setMinAmount despite the different spelling; returns 0 when the response had no
	 * min_amount.
	 */
	public int getMinAount() {
		return minAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWechatAccount() {
		return wechatAccount;
	}

	public void setWechatAccount(String wechatAccount) {
		this.wechatAccount = wechatAccount;
	}

	public String getNew_unionpay_time() {
		return new_unionpay_time;
	}

	public void setNew_unionpay_time(String new_unionpay_time) {
		this.new_unionpay_time = new_unionpay_time;
	}

	public String getOld_unionpay_time() {
		return old_unionpay_time;
	}

	public void setOld_unionpay_time(String old_unionpay_time) {
		this.old_unionpay_time = old_unionpay_time;
	}
}
