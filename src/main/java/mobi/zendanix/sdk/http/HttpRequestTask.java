/*
 * Runs one HTTP request off the main thread and delivers the parsed result to a callback.
 * onPreExecute shows the optional progress view. doInBackground posts params[1] to the URL in
 * params[0] and turns the reply into T through the parser. onPostExecute closes the view and calls
 * onSuccess for a non-null result, or onFailure with the stored error code and message.
 */
package mobi.zendanix.sdk.http;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import mobi.zendanix.sdk.components.progress.ProgressView;
import mobi.zendanix.sdk.game.DebugSetting;
import mobi.zendanix.sdk.util.StringUtil;

public class HttpRequestTask<T> extends AsyncTask<String, String, T> {

	private ProgressView progressView;
	private ResponseParser<T> responseParser;
	private HttpCallback<T> callBack;
	private int errorCode;
	private String errorMessage;
	private Context context;
	private boolean isPost;

	public HttpRequestTask(Context context, ProgressView progressView,
			ResponseParser<T> responseParser, HttpCallback<T> callBack,
			boolean isPost) {
		super();
		this.context = context;
		this.progressView = progressView;
		this.responseParser = responseParser;
		this.callBack = callBack;
		this.isPost = isPost;
	}

	@Override
	protected T doInBackground(String... params) {
		if (params.length == 0) {
			errorCode = -1;
			errorMessage = "参数错误！";
			return null;
		}
		T response = null;
		try {
			String url = params[0];
			// Two parameters are required. With only the URL this index throws, and the catch
			// reports error -1 with the network message.
			String reqMsg = params[1];
			String result = null;
			DebugSetting.toLog(url);
			DebugSetting.toLog(reqMsg);
			// When isPost is false, no request is sent and result stays null. The callback then
			// gets onFailure with errorCode 0 and a null message.
			if (isPost) {
				result = NetWorkUtil.doHttpPost(this.context, url, reqMsg);
			}
			if(!StringUtil.isEmpty(result)){
				DebugSetting.toLog("result = " +result);
				response = this.responseParser.getResponse(result);
				// When the parser rejects a reply, errorCode stays 0 and the message comes from
				// the reply's "message" field. If the reply is not JSON, the constructor throws
				// and the catch sets -1 instead.
				if (response == null) {
					errorMessage = new JSONObject(result).optString("message");
				}
			}else{
				DebugSetting.toLog("isEmpty");
			}
		} catch (Exception e) {
			errorCode = -1;
			errorMessage = "网络错误，网络不给力";
		}
		return response;
	}

	@Override
	protected void onCancelled() {
		if (progressView != null && context != null) {
			progressView.close();
			// After cancellation AsyncTask skips onPostExecute, so the view is closed here and
			// neither callback runs.
			progressView = null;
		}
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(T response) {
		if (progressView != null && context != null) {
			progressView.close();
		}
		if (response != null) {
			callBack.onSuccess(response);
		} else {
			callBack.onFailure(errorCode, errorMessage);
		}
	}

	@Override
	protected void onPreExecute() {
		if (progressView != null && context != null) {
			progressView.show();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
