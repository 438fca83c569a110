package sdkserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/** The SDK server stand-in's endpoints for the billing side: orders for the payment page and the QR address. */
final class PaymentRoutes {

	private PaymentRoutes() {
	}

	static void install(final SdkServer server) {
		// The payment page's order: recorded with a trade number, paid only when a test set server.paid.
		server.route("order", new SdkServer.Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				boolean paid = server.paid;
				JSONObject order = new JSONObject(request.toString());
				String tradeNo = "T" + server.nextId();
				order.put("trade_no", tradeNo);
				order.put("status", paid ? "已支付" : "未支付");
				order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				server.orders.add(order);
				if (!paid) {
					return SdkServer.fail("订单" + tradeNo + "未支付，请完成支付后再试");
				}
				return SdkServer.ok().put("trade_no", tradeNo);
			}
		});
	}
}
