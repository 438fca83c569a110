package sdkserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Stand-in for the SDK server's account service (not the real one): the SdkServer's endpoints for
 * login, register, bind_email_send, the find-password verify step (verify_account) and
 * change_password, over the accounts and sessions the server holds in memory. Login and register
 * answer the UserInfo JSON, its "verify" signed with the server's login key.
 */
final class AccountRoutes {

	private AccountRoutes() {
	}

	static void install(final SdkServer server) {
		server.route("login", new SdkServer.Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				SdkServer.Account account = server.accounts.get(request.optString("login_account").toLowerCase());
				if (account == null) {
					return SdkServer.fail("帐号不存在");
				}
				if (!account.password.equals(request.optString("password"))) {
					return SdkServer.fail("密码错误，请重新输入");
				}
				server.plays.add(new JSONObject().put("login_account", account.loginAccount)
						.put("game_id", request.opt("game_id")).put("packet_id", request.opt("packet_id"))
						.put("time", ServiceRoutes.now()));
				return userInfo(server, account);
			}
		});
		server.route("register", new SdkServer.Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				String loginAccount = request.optString("login_account");
				String password = request.optString("password");
				if (loginAccount.length() == 0 || password.length() == 0) {
					return SdkServer.fail("帐号和密码不能为空");
				}
				if (server.accounts.containsKey(loginAccount.toLowerCase())) {
					return SdkServer.fail("帐号已存在");
				}
				return userInfo(server, server.addAccount(loginAccount, password));
			}
		});
		server.sessionRoute("bind_email_send", (account, request) -> {
			String email = request.optString("email");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return SdkServer.fail("邮箱格式不正确");
			}
			account.email = email;
			return SdkServer.ok().put("message", "绑定邮件已发送").put("email", email);
		});
		server.route("verify_account", new SdkServer.Route() {
			@Override
			public JSONObject answer(JSONObject request) throws Exception {
				SdkServer.Account account = server.accounts.get(request.optString("login_account").toLowerCase());
				if (account == null) {
					return SdkServer.fail("帐号不存在");
				}
				if (account.email == null) {
					return SdkServer.fail("该帐号未绑定邮箱");
				}
				return SdkServer.ok().put("message", "验证邮件已发送").put("email", account.email);
			}
		});
		server.sessionRoute("change_password", (account, request) -> {
			if (!account.password.equals(request.optString("old_password"))) {
				return SdkServer.fail("原密码错误");
			}
			account.password = request.optString("password");
			return SdkServer.ok().put("message", "密码修改成功");
		});
	}

	/** Opens a new session for the account and answers it as UserInfo. */
	private static JSONObject userInfo(SdkServer server, SdkServer.Account account) throws Exception {
		account.sessionId = "sid" + server.nextId();
		long timestamp = System.currentTimeMillis() / 1000;
		return SdkServer.ok().put("user_id", account.userId).put("login_account", account.loginAccount)
				.put("session_id", account.sessionId).put("timestamp", timestamp)
				.put("verify", md5(account.loginAccount.toLowerCase() + timestamp + server.loginKey));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
