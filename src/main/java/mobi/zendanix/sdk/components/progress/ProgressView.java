/*
 * Two-call contract for a waiting indicator: show starts it, close hides it.
 */
package mobi.zendanix.sdk.components.progress;

/**
 * 网络请求期间显示的"请稍候"提示
 */
public interface ProgressView {

	void show();

	void close();
}
