/*
 * Result code, message and email of a verify or modify request; plain getters and setters with no
 * checks, so result is 0 until it is set.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 验证/修改类请求（绑定邮箱、修改密码、找回密码验证、提交问题）的结果
 */
public class VerifyAndModifyResult {

	private int result;		// 1：成功
	private String message;
	private String email;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
