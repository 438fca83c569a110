/*
 * An HttpRequestTask whose final constructor flag is fixed to true; the class note gives
 * execute(url, json) as the POST call.
 */
package mobi.zendanix.sdk.http;

import android.content.Context;

import mobi.zendanix.sdk.components.progress.ProgressView;

/**
 * POST请求：execute(url, json)
 */
public class HttpRequest<T> extends HttpRequestTask<T> {

	public HttpRequest(Context context, ProgressView progressView,
			ResponseParser<T> responseParser, HttpCallback<T> callBack) {
		super(context, progressView, responseParser, callBack, true);
	}
}
