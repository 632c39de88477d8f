/*
 * Shows short or long toasts, either in the platform's default look or with the text placed into a
 * custom inflated layout. The custom variants create the toast with Toast.makeText, inflate one
 * shared layout, put the message into its text view and swap that view in before show. The two
 * condition helpers pick one of two messages by the sign of a number, then pass it to
 * showCustomToast.
 */
package com.alroza.musicvideoapp.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alroza.musicvideoapp.R;

/**
 * A set of common utility methods for Toast creation
 *
 */
public final class ToastUtils {


    public static void showLongToast(Context context, String message) {
        // Nothing is shown when either context or message is null.
        if ((context != null) && (message != null)){
            final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    public static void showCustomToast(Context context, String message) {
        if ((context != null) && (message != null)){

            final Toast toast = Toast.makeText(context, message,
                    Toast.LENGTH_SHORT);

            // Inflated with no parent, the layout becomes the toast's whole view. The text given
            // to makeText is not shown once this view is set, so the message has to be set on the
            // inner text view as well.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.thxt76awgcm23h7683oa3gbb74e5lgfhm3rj9z2wg, null);
            TextView text = (TextView) layout.findViewById(R.id.oosm5335zgxsjj5bc8g5v_8y0ccb36xyy81c7yhe9);
            text.setText(message);

            toast.setView(layout);
            toast.show();
        }
    }

    public static void showNoOpToast(Context context, String message) {

    }

    public static void showNoOpToastResource(Context context, int resId) {

    }

    public static void showCustomToastResource(Context context, int resId) {
        if (context != null) {
            // The resource id is resolved twice through getString, once for makeText and once for
            // the custom view's text.
            final Toast toast = Toast.makeText(context,
                    context.getString(resId), Toast.LENGTH_SHORT);
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.thxt76awgcm23h7683oa3gbb74e5lgfhm3rj9z2wg, null);
            TextView text = (TextView) layout.findViewById(R.id.oosm5335zgxsjj5bc8g5v_8y0ccb36xyy81c7yhe9);
            text.setText(context.getString(resId));

            toast.setView(layout);
            toast.show();
        }
    }

    public static void showCustomLongToastResource(Context context, int resId) {
        if (context != null) {
            final Toast toast = Toast.makeText(context,
                    context.getString(resId), Toast.LENGTH_LONG);
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.thxt76awgcm23h7683oa3gbb74e5lgfhm3rj9z2wg, null);
            TextView text = (TextView) layout.findViewById(R.id.oosm5335zgxsjj5bc8g5v_8y0ccb36xyy81c7yhe9);
            text.setText(context.getString(resId));

            toast.setView(layout);
            toast.show();
        }
    }

    public static void showCustomLongToast(Context context, String message) {
        // Only context is checked here, so a null message still reaches makeText and setText.
        if (context != null) {
            final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.thxt76awgcm23h7683oa3gbb74e5lgfhm3rj9z2wg, null);
            TextView text = (TextView) layout.findViewById(R.id.oosm5335zgxsjj5bc8g5v_8y0ccb36xyy81c7yhe9);
            text.setText(message);

            toast.setView(layout);
            toast.show();
        }
    }


    public static void showToastByCondition(Context context,
                                            long condition, String successMessage,
                                            String alternateMessage) {

        // Zero or more selects successMessage, so condition 3 or 0 shows it and -1 shows
        // alternateMessage.
        showCustomToast(context, (condition >= 0) ? successMessage : alternateMessage);
    }

    public static void showToastByConditionResource(Context context,
                                                    long condition, int successString,
                                                    int failureString) {

        // This is resolved before showCustomToast's null check runs, so a null context throws
        // NullPointerException here. failureString is resolved only when condition is negative,
        // for example -1.
        final String success = context.getString(successString);

        showCustomToast(
                context,
                (condition < 0) ? context.getString(failureString) : success);

    }

}
