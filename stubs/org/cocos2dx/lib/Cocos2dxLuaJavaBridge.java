// Stand-in for the cocos2d-x Lua bridge: no Lua runs.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<Integer> retained = new ArrayList<Integer>();
	public static final List<String> calls = new ArrayList<String>();

	/**
	 * This stub returns nothing, whereas the real bridge returns the function's new retain count.
	 */
	public static void retainLuaFunction(int functionId) {
		retained.add(functionId);
	}

	public static void releaseLuaFunction(int functionId) {
		retained.remove((Integer) functionId);
	}

	public static void callLuaFunctionWithString(int functionId, String value) {
		calls.add(functionId + " " + value);
	}
}
