package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's server (sign-in and billing), not the real service: a plain HTTP server
 * on 127.0.0.1, in memory, started by the tests and the start runner on a free port. Requests are
 * routed by the last segment of their path ("/api/v1/init" is "init"), so the hosts the SDK names
 * reach it through the "zendanix.server" setting with their paths kept. Each answer is the JSON
 * that the SDK's parsers read: {"result": 1 on success, "message": ..., ...}.
 */
public class SdkServer {

	/** One endpoint: the request's JSON body in, the answer out. */
	public interface Route {
		JSONObject answer(JSONObject request) throws Exception;
	}

	/** An endpoint answered for the account whose session the request names. */
	public interface SessionRoute {
		JSONObject answer(Account account, JSONObject request) throws Exception;
	}

	/** An account, with the session it holds after its last login. */
	public static class Account {
		public final int userId;
		public final String loginAccount;
		public String password;
		public String email;
		public String phone;
		public String sessionId;

		Account(int userId, String loginAccount, String password) {
			this.userId = userId;
			this.loginAccount = loginAccount;
			this.password = password;
		}
	}

	/** The key the login answer's "verify" is signed with. */
	public final String loginKey;
	/** Every request, in order: {"endpoint": name, "body": request}. */
	public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Accounts by lower-case login account. */
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** Orders the billing side took, in order. */
	public final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Whether the billing side answers paid; only a test's own call sets it. */
	public volatile boolean paid;
	/** Play records, one per login: {login_account, game_id, packet_id, time}. */
	public final List<JSONObject> plays = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Problems sent to the service centre: {login_account, problem, contact, time, status}. */
	public final List<JSONObject> problems = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Phone codes issued, by lower-case login account. */
	public final Map<String, String> phoneCodes = new ConcurrentHashMap<String, String>();
	/** Messages held for each lower-case login account: {title, content}. */
	public final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<String, List<JSONObject>>();

	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final AtomicInteger ids = new AtomicInteger(10000);
	private HttpServer http;

	public SdkServer(String loginKey) {
		this.loginKey = loginKey;
		route("init", new Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				return ok().put("device_id", "dev" + nextId());
			}
		});
		route("activate", new Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				if (request.optString("device_id").length() == 0) {
					return fail("设备未注册");
				}
				return ok().put("login_url", "https://api.gamesdk.example/api/v1/login")
						.put("register_url", "https://api.gamesdk.example/api/v1/register")
						.put("alipay_wap_url", "https://api.gamesdk.example/api/v1/alipay_wap")
						.put("payways", "alipay,unionpay,china_mobile,qrpay,")
						.put("min_amount", 1)
						.put("game_name", "篮球")
						.put("notice", "<b>欢迎来到篮球</b>")
						.put("description", "充值1元可得10游戏币")
						.put("wechat_account", "basketball_gm")
						.put("new_unionpay_time", "2014-01-01")
						.put("old_unionpay_time", "2013-01-01");
			}
		});
		AccountRoutes.install(this);
		PaymentRoutes.install(this);
		QrPayRoutes.install(this);
		ServiceRoutes.install(this);
		MessageRoutes.install(this);
	}

	/** Adds or replaces the endpoint of that name. */
	public void route(String name, Route route) {
		routes.put(name, route);
	}

	/** Adds an endpoint that answers only a request whose login_account and session are current. */
	public void sessionRoute(String name, final SessionRoute route) {
		route(name, request -> {
			Account account = sessionAccount(request);
			return account == null ? fail("登录已失效，请重新登录") : route.answer(account, request);
		});
	}

	/** Starts on a free port of 127.0.0.1 and returns the origin, e.g. "http://127.0.0.1:40123". */
	public String start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
		return origin();
	}

	public String origin() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** Records an order: the request plus trade_no, status and time; it is paid only when paid is set. */
	public JSONObject takeOrder(JSONObject request, String tradePrefix) throws Exception {
		JSONObject order = new JSONObject(request.toString())
				.put("trade_no", tradePrefix + nextId())
				.put("status", paid ? "已支付" : "未支付")
				.put("time", ServiceRoutes.now());
		orders.add(order);
		return order;
	}

	/** The bodies of the requests made to that endpoint, in order. */
	public List<JSONObject> requestsTo(String endpoint) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		synchronized (requests) {
			for (JSONObject request : requests) {
				if (endpoint.equals(request.optString("endpoint"))) {
					found.add(request.optJSONObject("body"));
				}
			}
		}
		return found;
	}

	public int nextId() {
		return ids.incrementAndGet();
	}

	/** The account whose current session the request names, or null. */
	public Account sessionAccount(JSONObject request) {
		Account account = accounts.get(request.optString("login_account").toLowerCase());
		String sessionId = request.optString("session_id", request.optString("sid"));
		if (account == null || account.sessionId == null || !account.sessionId.equals(sessionId)) {
			return null;
		}
		return account;
	}

	public Account addAccount(String loginAccount, String password) {
		Account account = new Account(nextId(), loginAccount, password);
		accounts.put(loginAccount.toLowerCase(), account);
		return account;
	}

	public static JSONObject ok() throws Exception {
		return new JSONObject().put("result", 1).put("message", "成功");
	}

	public static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("result", 0).put("message", message);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] answer;
		int status = 200;
		try {
			String text = read(exchange.getRequestBody());
			JSONObject body = text.trim().length() == 0 ? new JSONObject() : new JSONObject(text);
			requests.add(new JSONObject().put("endpoint", name).put("body", body));
			Route route = routes.get(name);
			if (route == null) {
				status = 404;
				answer = fail("未知接口：" + name).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				answer = route.answer(body).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			answer = ("{\"result\":0,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
