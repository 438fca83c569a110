package sdkserver;

/** The SDK server stand-in's endpoints for the address a QR pay code holds: orders posted by the scanner. */
final class QrPayRoutes {

	private QrPayRoutes() {
	}

	static void install(final SdkServer server) {
		// A QR code names e.g. "http://127.0.0.1:PORT/qrpay": the order is kept, paid only when the test set it paid.
		server.route("qrpay", request -> "已支付".equals(server.takeOrder(request, "QR").getString("status"))
				? SdkServer.ok() : SdkServer.fail("订单未支付"));
	}
}
