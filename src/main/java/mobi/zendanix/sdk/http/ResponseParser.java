/*
 * Converts a response body into a typed object; a null return means parsing failed.
 */
package mobi.zendanix.sdk.http;

public interface ResponseParser<T> {

	/** 把服务器返回的内容解析成对象；返回null表示失败 */
	T getResponse(String body) throws Exception;
}
