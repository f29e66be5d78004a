// Stand-in for the Gotye SDK.
package com.gotye.api;

public class GotyeMessage {
	private final GotyeUser sender;
	private final GotyeChatTarget receiver;

	public enum GotyeMessageType {
		GotyeMessageTypeAudio
	}

	GotyeMessage(GotyeUser sender, GotyeChatTarget receiver) {
		this.sender = sender;
		this.receiver = receiver;
	}

	public GotyeUser getSender() {
		return sender;
	}

	public GotyeChatTarget getReceiver() {
		return receiver;
	}

	/**
	 * This stub reports every message as audio, whereas the real SDK reports each message's own
	 * type.
	 */
	public GotyeMessageType getType() {
		return GotyeMessageType.GotyeMessageTypeAudio;
	}

	public void setId(long id) {
	}
}
