/*
 * Wraps the Gotye voice SDK for the Lua side. init registers one delegate and stores the context,
 * and joinChannel enters a room and keeps one retained Lua callback handle. The startTalking
 * methods record a clip of up to 60000 ms. When recording stops, the clip is sent, played locally
 * and reported to Lua as "2|0". Incoming audio is downloaded and then played, and playback start
 * and stop are reported as "0|sender" and "1|0". A private clip sent to the first listed user is
 * then forwarded to the rest of that list.
 */
package org.cocos2dx.lua;

import android.content.Context;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeChatTargetType;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeRoom;
import com.gotye.api.GotyeUser;
import com.gotye.api.WhineMode;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class TalkManager {

	private static final String appkey = "YOUR_GOTYE_APP_KEY";
	private static GotyeAPI apiist = GotyeAPI.getInstance();
	/**
	 * Lua function handle for talk events. Zero means no handle is held, and the old handle is
	 * released before it is replaced.
	 */
	private static int callback = 0;

	/**
	 * Set by init. The delegate casts this to AppActivity to post Lua callbacks, so init must be
	 * given an AppActivity before any events arrive.
	 */
	private static Context _cont = null;
	/**
	 * Recipients from the last startTalkingToUser call. Index 0 gets the direct send, and the
	 * others get forwarded copies.
	 */
	private static ArrayList<String> targetName = new ArrayList<String>();

	// 0: 开始播放
	// 1: 结束播放
	// 2：结束录制
	
	private static GotyeDelegate delegate=new GotyeDelegate() {
		@Override
		public void onLogin(int code, GotyeUser user) {
			
			System.out.println("onLogin " + code + " " + user.getName());
		}

		@Override
		public void onSendMessage(int code, GotyeMessage message) {
			System.out.println("onSendMessage " + code + " " + message.getReceiver().getName());
			// Forwarding runs only when the sent private message went to the first target. For
			// example, "a_b_c" records to a, then forwards the message to b and c.
			if(message.getReceiver().getType() == GotyeChatTargetType.GotyeChatTargetTypeUser && message.getReceiver().getName().compareTo(targetName.get(0)) == 0)
			{
				// 转发
				for(int i=1; i < targetName.size(); i++)
				{
					GotyeUser target = new GotyeUser(targetName.get(i));
					apiist.forwardMessage(message, target);
				}
			}

		}
		
		public void onForwardMessage(int code, GotyeMessage message) {
			System.out.println("onForwardMessage " + code + " " + message.getReceiver().getName());
			
		}

		@Override
		
		public void onStopTalk(int code,final GotyeMessage message,boolean isVoiceReal) {
			System.out.println("onStopTalk " + code);
			if(code == 0)
			{
				// The message is stamped with the logged-in user's id. Room and user receivers are
				// sent the same way, and other types are not sent, yet all are played locally.
				message.setId(apiist.getLoginUser().getId());
				if(message.getReceiver().getType()==GotyeChatTargetType.GotyeChatTargetTypeRoom){
					apiist.sendMessage(message);
				}else if(message.getReceiver().getType()==GotyeChatTargetType.GotyeChatTargetTypeUser){
					apiist.sendMessage(message);
				}
				playMedia(message);
			}

			AppActivity act = (AppActivity) _cont;
	        // Lua must run on the GL thread, so the callback is posted there. It fires whatever
	        // the code is, so Lua learns that recording ended even when it failed.
	        act.runOnGLThread(new Runnable() {
	            public void run() {
	                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "2|" + 0);                
	            }
	        }); 
		}

		
		@Override
		public void onReceiveMessage(GotyeMessage message) {
			System.out.println("onReceiveMessage");
			switch (message.getType()) {
			// Only audio is fetched. Playback starts once onDownloadMediaInMessage reports
			// success.
			case GotyeMessageTypeAudio:
				apiist.downloadMediaInMessage(message);
				break;

			default:
				break;
			}
				
		}

		@Override
		public void onDownloadMediaInMessage(int code, GotyeMessage message) {
			System.out.println("onDownloadMediaInMessage " + code);
			if(code == 0)
			{
				playMedia(message);
			}
		}
		
		@Override
		public void onEnterRoom(int code, GotyeRoom room) {
			System.out.println("onEnterRoom " + code);
		}

		@Override
		public void onLeaveRoom(int code, GotyeRoom room) {
			System.out.println("onLeaveRoom " + code);
		}


		@Override
		public void onPlayStart(int code, final GotyeMessage message) {
			System.out.println("onPlayStart " + code + " " + message.getSender().getName());

			AppActivity act = (AppActivity) _cont;
	        act.runOnGLThread(new Runnable() {
	            public void run() {
	                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "0|" + message.getSender().getName());                
	            }
	        }); 
		}

	
		@Override
		public void onPlayStop(int code) {
			System.out.println("onPlayStop " + code);
			AppActivity act = (AppActivity) _cont;
	        act.runOnGLThread(new Runnable() {
	            public void run() {
	                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "1|" + 0);                
	            }
	        }); 
			
		}
		

	};

	public static void init(Context cont)
	{
		apiist.init(cont,appkey);
		apiist.addListener(delegate);
		_cont = cont;

	}
	public static void login(String id)
	{
		apiist.login(id,null);
		
	}
	
	private static void updateTarget(String ids)
	{
		// Ids are separated by underscores, so "a_b" gives the targets a and b.
		String[] tempIds = ids.split("_");
		
		targetName.clear();
		System.out.println("ids " + ids);
		for(String tempId : tempIds)
		{
			System.out.println("target " + tempId);
			targetName.add(tempId);
		}
	}
	
	public static void joinChannel(int roomId, int cb)
	{
		System.out.println("joinChannel " + roomId + " " + cb);
		GotyeRoom room = new GotyeRoom(roomId);
		// The callback is replaced only when the room is actually entered. Calling this again for
		// the same room keeps the old handle.
		if(!apiist.isInRoom(room)) {
			apiist.enterRoom(room);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			callback = cb;
			Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		}
	}
	
	public static void exitChannel(int roomId)
	{
		GotyeRoom room = new GotyeRoom(roomId);
		// Leaving the room releases the handle and resets it to 0, the value meaning no handle.
		if(apiist.isInRoom(room)) {
			apiist.leaveRoom(room);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			callback = 0;
		}
	}
	
	public static void startTalkingToUser(String ids)
	{

		System.out.println("startTalkingToUser " + ids);
		updateTarget(ids);
		if(targetName.size() > 0)
		{
			GotyeUser receiver = new GotyeUser(targetName.get(0));
			// Forwarding to the remaining targets happens later, once onSendMessage reports this
			// send.
			apiist.startTalk(receiver, WhineMode.DEFAULT, false, 60000);
		}

	}
	
	public static void startTalking(int roomId)
	{
		GotyeRoom receiver = new GotyeRoom(roomId);
		apiist.startTalk(receiver, WhineMode.DEFAULT, false, 60000);
	}
	
	public static void stopTalking()
	{
		// The recorded message arrives asynchronously in onStopTalk, which sends it.
		apiist.stopTalk();	
	}
	
	public static void playMedia(GotyeMessage message)
	{
	
		// Plays both local recordings and downloaded messages. The delegate's onPlayStart and
		// onPlayStop then notify Lua.
		apiist.playMessage(message);
		
	}
	
}
