/*
 * Posts a UTF-8 JSON body over HTTP and returns the response text, or null when there is no body
 * stream. When the zendanix.server system property is set, the request goes to that server with
 * the same path and query. doPost simply forwards to doHttpPost.
 */
package mobi.zendanix.sdk.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtil {

	/** 设置了这个系统属性（如 http://127.0.0.1:8080）时，所有请求都发到该地址，路径和参数不变 */
	private static final String SERVER_PROPERTY = "zendanix.server";

	/**
	 * Used for both connect and read timeouts, in milliseconds, so each phase may take up to 15
	 * seconds.
	 */
	private static final int TIMEOUT = 15000;

	/** POST JSON，返回服务器的响应内容 */
	public static String doHttpPost(Context context, String url, String body)
			throws IOException {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null && server.length() > 0) {
			url = server.replaceAll("/+$", "") + new URL(url).getFile();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// For status 400 or above the error stream is read, so the server's error text is
			// returned instead of getInputStream throwing; getErrorStream can be null, and then
			// the method returns null.
			InputStream in = connection.getResponseCode() >= 400 ? connection
					.getErrorStream() : connection.getInputStream();
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs on success, on a null stream and on any IOException, so the connection is
			// released in each case.
			connection.disconnect();
		}
	}

	public static String doPost(Context context, String url, String body)
			throws IOException {
		return doHttpPost(context, url, body);
	}
}
