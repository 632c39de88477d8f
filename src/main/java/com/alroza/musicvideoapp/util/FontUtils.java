package com.alroza.musicvideoapp.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public final class FontUtils {
	/** Loads a font from the assets, e.g. "fonts/Roboto-Bold.ttf". */
	public static Typeface loadTypeface(Context context, String assetPath) {
		// Each call creates a new Typeface; a font used often should be loaded once and kept.
		return Typeface.createFromAsset(context.getAssets(), assetPath);
	}

	/** Gives the dialog's window a plain background of this colour and alpha (0-255). */
	public static void applyDialogStyle(Dialog dialog, int color, int alpha) {
		ColorDrawable background = new ColorDrawable(color);
		// The alpha scales the colour's own alpha: an opaque colour with 128 draws at half
		// opacity.
		background.setAlpha(alpha);
		dialog.getWindow().setBackgroundDrawable(background);
	}
}
