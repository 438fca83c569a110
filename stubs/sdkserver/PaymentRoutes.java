package sdkserver;

import org.json.JSONObject;

/** The SDK server stand-in's endpoints for the billing side: orders for the payment page and the QR address. */
final class PaymentRoutes {

	private PaymentRoutes() {
	}

	static void install(final SdkServer server) {
		// The payment page's order: recorded with a trade number, paid only when a test set server.paid.
		server.route("order", request -> {
			JSONObject order = server.takeOrder(request, "T");
			String tradeNo = order.getString("trade_no");
			if (!"已支付".equals(order.getString("status"))) {
				return SdkServer.fail("订单" + tradeNo + "未支付，请完成支付后再试");
			}
			return SdkServer.ok().put("trade_no", tradeNo);
		});
	}
}
