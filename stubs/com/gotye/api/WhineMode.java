// Stand-in for the Gotye SDK.
package com.gotye.api;

public enum WhineMode {
	DEFAULT
}
