package sdkserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/** The SDK server stand-in's endpoints for the address a QR pay code holds: orders posted by the scanner. */
final class QrPayRoutes {

	private QrPayRoutes() {
	}

	static void install(final SdkServer server) {
		// A QR code names e.g. "http://127.0.0.1:PORT/qrpay": the order is kept, paid only when the test set it paid.
		server.route("qrpay", new SdkServer.Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				boolean paid = server.paid;
				server.orders.add(new JSONObject(request.toString())
						.put("trade_no", "QR" + server.nextId())
						.put("status", paid ? "已支付" : "未支付")
						.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
				return paid ? SdkServer.ok() : SdkServer.fail("订单未支付");
			}
		});
	}
}
