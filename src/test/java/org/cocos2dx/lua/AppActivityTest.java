/*
 * Robolectric tests that launch AppActivity and check WeChat login and voice chat through the stub
 * SDKs. Results are read from the stub Lua bridge's static calls and retained lists. setUp clears
 * that shared static state and SDKManager.api before each launch, so no test sees another's
 * callbacks. It then logs TalkManager in as alice.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.calls;
import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.retained;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeRoom;
import com.gotye.api.WhineMode;
import com.jalrinia.nxmj.wx.R;
import com.jalrinia.nxmj.wx.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private final List<String> received = new ArrayList<String>();
	private AppActivity app;

	/**
	 * Builds an extra in-process voice client that logs each received message as "name<-sender".
	 * Whenever a recording stops, it sends the result, so a stopTalk by bob produces a message
	 * from bob.
	 */
	private GotyeAPI client(final String name) {
		final GotyeAPI client = new GotyeAPI();
		client.addListener(new GotyeDelegate() {
			@Override
			public void onReceiveMessage(GotyeMessage message) {
				received.add(name + "<-" + message.getSender().getName());
			}

			@Override
			public void onStopTalk(int code, GotyeMessage message, boolean isVoiceReal) {
				client.sendMessage(message);
			}
		});
		// The listener must be added first, because the stub login notifies it at once.
		client.login(name, null);
		return client;
	}

	@Before
	public void setUp() {
		// Nulled before launch, so the assertNotNull in the first test proves that onCreate
		// created api again.
		SDKManager.api = null;
		calls.clear();
		retained.clear();
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
		TalkManager.login("alice");
	}

	@Test
	public void launchStartsWeChatAndVoiceChat() throws Exception {
		assertNotNull(SDKManager.api);
		assertEquals("nxmj", app.getString(R.string.app_name));
		assertNotNull(app.getDrawable(R.drawable.logo));
		assertEquals(AppActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage("com.jalrinia.nxmj.wx").getComponent().getClassName());
		assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
	}

	@Test
	public void weChatLoginHandsOnlyASuccessfulCodeToLua() {
		// 11 is the Lua callback id, and it should reappear as the prefix of the call string.
		SDKManager.login(11);
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
		// A request intent (transaction extra) leaves the entry activity open. A response with a
		// non-zero errCode finishes it without calling Lua. Only errCode 0 with a code reaches
		// callback 11.
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("transaction", "t")).setup();
		assertFalse(entry.get().isFinishing());
		assertTrue(entry.newIntent(new Intent().putExtra("errCode", -2)).get().isFinishing());
		assertEquals("[]", calls.toString());
		entry.newIntent(new Intent().putExtra("errCode", 0).putExtra("code", "C-7f3a"));
		assertEquals("[11 C-7f3a]", calls.toString());
	}

	@Test
	public void voiceChatReachesRoomsAndUsers() {
		GotyeAPI bob = client("bob");
		client("carol");
		GotyeRoom room = new GotyeRoom(7);
		// Channel 7 is joined twice, with callbacks 3 and then 4. The test expects only 3 to stay
		// retained, so a repeat join keeps the first callback.
		TalkManager.joinChannel(7, 3);
		TalkManager.joinChannel(7, 4);
		assertEquals("[3]", retained.toString());
		bob.enterRoom(room);
		TalkManager.startTalking(7);
		TalkManager.stopTalking();
		bob.startTalk(room, WhineMode.DEFAULT, false, 60000);
		bob.stopTalk();
		TalkManager.stopTalking(); // nothing recorded: nothing sent
		// carol never entered room 7, and the stub delivers a room message to no client but its
		// sender's peers in that room. So only bob receives alice's message, and bob's own message
		// reaches no test client.
		assertEquals("[bob<-alice]", received.toString());
		// Each sent message gives callback 3 three strings, starting with "0|sender".
		assertEquals("[3 0|alice, 3 1|0, 3 2|0, 3 0|bob, 3 1|0, 3 2|0]", calls.toString());
		// Leaving the channel is expected to release callback 3.
		TalkManager.exitChannel(7);
		assertEquals("[]", retained.toString());
		// Expected to deliver one message each to bob and carol.
		TalkManager.startTalkingToUser("bob_carol");
		TalkManager.stopTalking();
		assertEquals("[bob<-alice, bob<-alice, carol<-alice]", received.toString());
	}
}
