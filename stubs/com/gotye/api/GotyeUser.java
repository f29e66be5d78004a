// Stand-in for the Gotye SDK.
package com.gotye.api;

public class GotyeUser extends GotyeChatTarget {

	public GotyeUser(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}
}
