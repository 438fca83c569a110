package com.velvoto.game.basketball;

import android.content.Context;

import com.velvoto.game.basketball.msg.PayMessage;

/*
 * 平台处理接口
 */
public interface IPlatformHandle {
	/*
	 * SDK业务初始化
	 */
	public void initSdk();
	
	/*
	 * 进入游戏上下文
	 */
	public void initContext(Context context);
	
	/*
	 * 初始化支付参数
	 */
	public void initPayParam();
	
	/*
	 * 初始化角色信息
	 */
	public void initRoleInfo();
	
	/*
	 * 执行支付
	 */
	public void startPay(PayMessage pMsg);
	
	/*
	 * 获取用户ID
	 */
	public String getUin();
	
	/*
	 * 登出
	 */
	public void sdkLogout();
	
	/*
	 * 用户中心
	 */
	public void openUserCenter();
}
