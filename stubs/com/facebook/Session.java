// Stand-in for the Facebook SDK's session: no one is ever signed in, so no session opens and no callback is made.
package com.facebook;

public final class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
