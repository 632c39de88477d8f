// Stand-in for the Facebook SDK's "sign-in cancelled" error; never thrown, as there is no sign-in.
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {
}
