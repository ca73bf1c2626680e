/*
 * Static helpers that build AlertDialogs without showing them. One shows a plain message. The
 * other shows a centered title and message in colors taken from resources. In both, a button is
 * added only when its label is neither null nor "", so passing either drops that button.
 */
package com.dorrorel.gcp.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogManager {

	/**
	 * 全局弹出窗
	 * 
	 * @param context
	 * @param message
	 * @param positiveButton
	 * @param negativeButton
	 * @param positiveClickListener
	 * @param negativeClickListener
	 */
	public static AlertDialog getDialog(Context context, String message,
										String positiveButton, String negativeButton,
										DialogInterface.OnClickListener positiveClickListener,
										DialogInterface.OnClickListener negativeClickListener,
										DialogInterface.OnCancelListener cancelListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);

		if (positiveButton != null && !positiveButton.equals("")) {
			builder.setPositiveButton(positiveButton, positiveClickListener);
		}

		if (negativeButton != null && !negativeButton.equals("")) {
			builder.setNegativeButton(negativeButton, negativeClickListener);
		}

		// Skipped when null, which leaves the builder without a cancel listener.
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}

		return builder.create();
	}

	public static AlertDialog getDialog(Context context, String title,
			int titleColor, String message, int messageColor,
			String positiveButton, String negativeButton,
			DialogInterface.OnClickListener positiveClickListener,
			DialogInterface.OnClickListener negativeClickListener,
			DialogInterface.OnCancelListener cancelListener) {
		// titleColor and messageColor must be color resource ids resolved through the resources,
		// not raw ARGB values.
		ColorStateList colorStateList1 = context.getResources()
				.getColorStateList(titleColor);
		ColorStateList colorStateList2 = context.getResources()
				.getColorStateList(messageColor);
		// Shared by both text views, each wrapping its own text.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// These values are in pixels, so the visible padding changes with screen density.
		linearLayout.setPadding(20, 20, 20, 20);
		TextView titleTextView = new TextView(context);
		titleTextView.setText(title);
		titleTextView.setTextColor(colorStateList1);
		titleTextView.setGravity(Gravity.CENTER);

		TextView messageTextView = new TextView(context);
		messageTextView.setText(message);
		messageTextView.setGravity(Gravity.CENTER);
		messageTextView.setTextColor(colorStateList2);

		linearLayout.addView(titleTextView, layoutParams);
		linearLayout.addView(messageTextView, layoutParams);
		linearLayout.setGravity(Gravity.CENTER);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The custom view takes the place of setMessage, so the message shows only through
		// messageTextView.
		builder.setView(linearLayout);

		if (positiveButton != null && !positiveButton.equals("")) {
			builder.setPositiveButton(positiveButton, positiveClickListener);
		}

		if (negativeButton != null && !negativeButton.equals("")) {
			builder.setNegativeButton(negativeButton, negativeClickListener);
		}

		// Unlike the first overload, this is set even when cancelListener is null.
		builder.setOnCancelListener(cancelListener);

		return builder.create();
	}
}
