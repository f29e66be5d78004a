// Stand-in for the Gotye SDK.
package com.gotye.api;

public class GotyeDelegate {
	public void onLogin(int code, GotyeUser user) {}
	public void onSendMessage(int code, GotyeMessage message) {}
	public void onForwardMessage(int code, GotyeMessage message) {}
	public void onStopTalk(int code, GotyeMessage message, boolean isVoiceReal) {}
	public void onReceiveMessage(GotyeMessage message) {}
	public void onDownloadMediaInMessage(int code, GotyeMessage message) {}
	public void onEnterRoom(int code, GotyeRoom room) {}
	public void onLeaveRoom(int code, GotyeRoom room) {}
	public void onPlayStart(int code, GotyeMessage message) {}
	public void onPlayStop(int code) {}
}
