/*
 * Holds the data for one payment request as a mutable bean. Each private field has a plain getter
 * and setter that store and return the value with no checks, conversion or side effects. The
 * fields ending in _new form a second set kept beside the older ones, and nothing links the two
 * sets, so a caller must fill whichever set its reader expects. Until set, int fields read as 0
 * and String or object fields read as null.
 */
package mobi.zendanix.sdk.game.object;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and copies serialized under the old shape will
 * not read back. A non-null userInfo must itself be serializable for writing to succeed.
 */
public class PaymentInfo implements Serializable {
	private String coinName;		// 货币名称
	/**
	 * ratio, requestAmount and minAmount are stored as given, with no range or sign check. For
	 * example, setRequestAmount(-1) keeps -1, and nothing here compares requestAmount against
	 * minAmount.
	 */
	private int ratio;				// 充值比例
	private int requestAmount;		// 请求充值金额
	private String cpOrderId;		// CP订单号
	/**
	 * This is an int, while serverId_new below is a String. Setting one does not touch the other:
	 * after setServerId(5), getServerId_new() still returns null.
	 */
	private int serverId;			// 服务器ID
	private int gameId;				// 游戏ID
	private String gameName;		// 游戏名称
	private int minAmount;			// 最小金额
	private String alipayWapUrl;	// Alipay wap url
	/**
	 * payways is a single raw string, and nothing here splits or validates it.
	 */
	private String payways;			// 支付方式
	private int packageId;			// 小额支付模块ID
	private String deviceId;		// 设备ID
	private String description;		// 运营描述
	private String notice;			// 消息公告
	/**
	 * The setter keeps the reference it is given, so later changes to that UserInfo object show
	 * through this one.
	 */
	private UserInfo userInfo;		// 用户信息
	/**
	 * Both unionpay time values are kept as raw strings, and nothing in this class parses, orders
	 * or compares them.
	 */
	private String old_unionpay_time;
	private String new_unionpay_time;

	private String serverId_new;
	/**
	 * cpId_new, gameVersion_new and platform_new default to 0 when never set, which a reader
	 * cannot tell apart from an explicit 0.
	 */
	private int cpId_new;
	private int gameVersion_new;
	private String channel_new;
	private String subChannel_new;
	private int platform_new;
	private String sdkVersion_new;
	private String goodsDescription_new;// 支付描述
	private String cpExt_new;			// 合作商扩展信息

	public String getOld_unionpay_time() {
		return old_unionpay_time;
	}

	public void setOld_unionpay_time(String old_unionpay_time) {
		this.old_unionpay_time = old_unionpay_time;
	}

	public String getNew_unionpay_time() {
		return new_unionpay_time;
	}

	public void setNew_unionpay_time(String new_unionpay_time) {
		this.new_unionpay_time = new_unionpay_time;
	}

	public int getCpId_new() {
		return cpId_new;
	}

	public void setCpId_new(int cpId_new) {
		this.cpId_new = cpId_new;
	}

	public int getPlatform_new() {
		return platform_new;
	}

	public void setPlatform_new(int platform_new) {
		this.platform_new = platform_new;
	}

	public int getGameVersion_new() {
		return gameVersion_new;
	}

	public void setGameVersion_new(int gameVersion_new) {
		this.gameVersion_new = gameVersion_new;
	}

	public String getChannel_new() {
		return channel_new;
	}

	public void setChannel_new(String channel_new) {
		this.channel_new = channel_new;
	}

	public String getSubChannel_new() {
		return subChannel_new;
	}

	public void setSubChannel_new(String subChannel_new) {
		this.subChannel_new = subChannel_new;
	}

	public String getSdkVersion_new() {
		return sdkVersion_new;
	}

	public void setSdkVersion_new(String sdkVersion_new) {
		this.sdkVersion_new = sdkVersion_new;
	}

	public String getServerId_new() {
		return serverId_new;
	}

	public void setServerId_new(String serverId_new) {
		this.serverId_new = serverId_new;
	}

	public String getCpExt_new() {
		return cpExt_new;
	}

	public void setCpExt_new(String cpExt_new) {
		this.cpExt_new = cpExt_new;
	}

	public String getGoodsDescription_new() {
		return goodsDescription_new;
	}

	public void setGoodsDescription_new(String goodsDescription_new) {
		this.goodsDescription_new = goodsDescription_new;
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

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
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

	public int getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getRequestAmount() {
		return requestAmount;
	}

	public void setRequestAmount(int requestAmount) {
		this.requestAmount = requestAmount;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
