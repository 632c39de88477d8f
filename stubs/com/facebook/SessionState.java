// Stand-in for the Facebook SDK's session states; none is ever reached, as no one signs in.
package com.facebook;

public enum SessionState {
	OPENED_TOKEN_UPDATED
}
