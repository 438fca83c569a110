/*
 * Checks that NetWorkUtil's doHttpPost and doPost send each request to the origin named by the
 * zendanix.server property. A loopback HttpServer echoes each request back as method, URI and
 * body, so one string comparison per call covers the method, the path and query, and the UTF-8
 * body.
 */
package mobi.zendanix.sdk.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

/** The "zendanix.server" setting: every request goes to that origin with its path and query kept. */
public class NetWorkUtilTest {

	private HttpServer http;

	@After
	public void tearDown() {
		System.clearProperty("zendanix.server");
		// Stopping with delay 0 ends open exchanges at once; the property is cleared first so no
		// later test reaches the stopped port.
		http.stop(0);
	}

	@Test
	public void serverSettingKeepsPathQueryAndBody() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress when the
		// property is built.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body)
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		http.start();
		// The origin ends in "/" but the expected URI has a single leading slash, so the join must
		// not double it.
		System.setProperty("zendanix.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/");

		assertEquals("POST /api/v1/init?a=1&b=x {\"k\":\"值\"}",
				NetWorkUtil.doHttpPost(null, "https://api.gamesdk.example/api/v1/init?a=1&b=x", "{\"k\":\"值\"}"));
		assertEquals("POST /api/v1/order {}", NetWorkUtil.doPost(null, "http://203.0.113.10:8085/api/v1/order", "{}"));
	}
}
