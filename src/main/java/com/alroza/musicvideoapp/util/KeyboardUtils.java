/*
 * Focuses an entry box, then asks the input method service to show the soft keyboard with the
 * implicit flag.
 */
package com.alroza.musicvideoapp.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {
	public static void showKeyboard(Context context, EditText entryBox) {
		entryBox.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(entryBox, InputMethodManager.SHOW_IMPLICIT);
	}
}
