package sdkserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK server stand-in's endpoints for service centre problems, transactions, play records, phone
 * binding (stands in for the SDK server's user-service side): in memory, each for a valid session only.
 */
final class ServiceRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, String> PAYWAY_NAMES = Map.of("alipay", "支付宝", "alipay_wap",
			"支付宝网页", "unionpay", "银联", "creditcard", "信用卡", "tenpay", "财付通", "qrpay", "扫码",
			"china_mobile", "移动充值卡", "china_unicom", "联通充值卡", "china_telecom", "电信充值卡", "jcard", "骏网一卡通");

	private ServiceRoutes() {
	}

	static void install(final SdkServer server) {
		server.sessionRoute("submit_problem", (account, request) -> {
			server.problems.add(new JSONObject().put("login_account", account.loginAccount)
					.put("problem", request.optString("problem")).put("contact", request.optString("contact"))
					.put("time", now()).put("status", "未回复"));
			return SdkServer.ok();
		});
		server.sessionRoute("my_problems", (account, request) -> {
			JSONArray list = new JSONArray();
			for (JSONObject problem : newestFirst(server.problems, account)) {
				list.put(new JSONObject().put("time", problem.optString("time"))
						.put("status", problem.optString("status")).put("content", problem.optString("problem")));
			}
			return SdkServer.ok().put("problems", list);
		});
		server.sessionRoute("transactions", (account, request) -> {
			JSONArray list = new JSONArray();
			for (JSONObject order : newestFirst(server.orders, account)) {
				String payway = order.optString("payway");
				list.put(new JSONObject()
						.put("goods_name", order.optInt("total_fee") * order.optInt("ratio", 1) + order.optString("coin_name"))
						.put("status", order.optString("status"))
						.put("payway_name", PAYWAY_NAMES.getOrDefault(payway, payway))
						.put("total_fee", order.optInt("total_fee"))
						.put("time", order.optString("time"))
						.put("trade_no", order.optString("trade_no"))
						.put("description", "游戏订单 " + order.optString("cp_order_id")));
			}
			return SdkServer.ok().put("transactions", list);
		});
		server.sessionRoute("play_records", (account, request) -> {
			JSONArray list = new JSONArray();
			for (JSONObject play : newestFirst(server.plays, account)) {
				list.put(new JSONObject().put("game", play.optString("game_id"))
						.put("server", play.optString("packet_id")).put("time", play.optString("time")));
			}
			return SdkServer.ok().put("records", list);
		});
		server.sessionRoute("phone_code", (account, request) -> {
			if (request.optString("phone").length() == 0) {
				return SdkServer.fail("请输入手机号码");
			}
			server.phoneCodes.put(account.loginAccount.toLowerCase(), String.format("%06d", RANDOM.nextInt(1000000)));
			return SdkServer.ok();
		});
		server.sessionRoute("bind_phone", (account, request) -> {
			String key = account.loginAccount.toLowerCase();
			String code = server.phoneCodes.get(key);
			if (code == null || !code.equals(request.optString("code"))) {
				return SdkServer.fail("验证码错误，请重新输入");
			}
			server.phoneCodes.remove(key);
			account.phone = request.optString("phone");
			return SdkServer.ok();
		});
	}

	/** That account's entries of a record list, newest first. */
	private static List<JSONObject> newestFirst(List<JSONObject> records, SdkServer.Account account) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		synchronized (records) {
			for (JSONObject record : records) {
				if (account.loginAccount.equalsIgnoreCase(record.optString("login_account"))) {
					found.add(record);
				}
			}
		}
		Collections.reverse(found);
		return found;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
