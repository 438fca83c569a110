/*
 * Receives either the parsed response object or a failure code with its message.
 */
package mobi.zendanix.sdk.http;

public interface HttpCallback<T> {

	void onSuccess(T object);

	void onFailure(int code, String message);
}
