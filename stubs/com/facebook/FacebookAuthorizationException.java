// Stand-in for the Facebook SDK's "sign-in refused" error; never thrown, as there is no sign-in.
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
}
