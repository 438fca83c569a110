package com.gotye.bean;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: a message: who sent it, to
 * what, when (epoch milliseconds).
 */
public abstract class GotyeMessage {
	private final long createTime;
	private final GotyeTargetable target;
	private final GotyeUser sender;

	protected GotyeMessage(long createTime, GotyeTargetable target, GotyeUser sender) {
		this.createTime = createTime;
		this.target = target;
		this.sender = sender;
	}

	public long getCreateTime() {
		return createTime;
	}

	public GotyeTargetable getTarget() {
		return target;
	}

	public GotyeUser getSender() {
		return sender;
	}
}
