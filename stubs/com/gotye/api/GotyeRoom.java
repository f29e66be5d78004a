// Stand-in for the Gotye SDK.
package com.gotye.api;

public class GotyeRoom extends GotyeChatTarget {

	public GotyeRoom(long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof GotyeRoom && ((GotyeRoom) other).id == id;
	}

	@Override
	public int hashCode() {
		return (int) id;
	}
}
