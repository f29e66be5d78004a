// Stand-in for the Gotye SDK.
package com.gotye.api;

public abstract class GotyeChatTarget {
	long id;
	String name;

	public String getName() {
		return name;
	}

	public GotyeChatTargetType getType() {
		return this instanceof GotyeRoom ? GotyeChatTargetType.GotyeChatTargetTypeRoom : GotyeChatTargetType.GotyeChatTargetTypeUser;
	}
}
