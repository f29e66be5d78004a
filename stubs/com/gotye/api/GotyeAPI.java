// Stand-in for the Gotye SDK and its server: routes messages between the clients in this process.
package com.gotye.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GotyeAPI {
	private static final GotyeAPI instance = new GotyeAPI();
	private static final Map<String, GotyeAPI> online = new HashMap<String, GotyeAPI>();
	private final Set<GotyeRoom> rooms = new HashSet<GotyeRoom>();
	private GotyeDelegate listener;
	private GotyeUser user;
	private GotyeChatTarget talkTarget;

	public static GotyeAPI getInstance() {
		return instance;
	}

	/**
	 * This stub ignores the context and the app key, whereas the real SDK uses them to set up its
	 * client.
	 */
	public void init(Context context, String appKey) {
	}

	public void addListener(GotyeDelegate listener) {
		this.listener = listener;
	}

	public void login(String name, String password) {
		user = new GotyeUser(name);
		online.put(name, this);
		listener.onLogin(0, user);
	}

	public GotyeUser getLoginUser() {
		return user;
	}

	public boolean isInRoom(GotyeRoom room) {
		return rooms.contains(room);
	}

	public void enterRoom(GotyeRoom room) {
		rooms.add(room);
		listener.onEnterRoom(0, room);
	}

	public void leaveRoom(GotyeRoom room) {
		rooms.remove(room);
		listener.onLeaveRoom(0, room);
	}

	public void startTalk(GotyeChatTarget target, WhineMode mode, boolean realtime, int maxDuration) {
		talkTarget = target;
	}

	public void stopTalk() {
		GotyeMessage message = talkTarget == null ? null : new GotyeMessage(user, talkTarget);
		talkTarget = null;
		listener.onStopTalk(message == null ? 1 : 0, message, false);
	}

	public void sendMessage(GotyeMessage message) {
		deliver(message);
		listener.onSendMessage(0, message);
	}

	public void forwardMessage(GotyeMessage message, GotyeUser user) {
		GotyeMessage copy = new GotyeMessage(message.getSender(), user);
		deliver(copy);
		listener.onForwardMessage(0, copy);
	}

	private void deliver(GotyeMessage message) {
		GotyeChatTarget to = message.getReceiver();
		for (GotyeAPI client : online.values()) {
			if (client.user.getName().equals(to.getName()) || client != this && client.rooms.contains(to)) {
				client.listener.onReceiveMessage(message);
			}
		}
	}

	public void downloadMediaInMessage(GotyeMessage message) {
		listener.onDownloadMediaInMessage(0, message);
	}

	public void playMessage(GotyeMessage message) {
		listener.onPlayStart(0, message);
		listener.onPlayStop(0);
	}
}
