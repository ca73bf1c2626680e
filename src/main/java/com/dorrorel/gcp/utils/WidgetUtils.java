/*
 * Helpers that show toasts and build AlertDialogs with optional buttons or an item list, without
 * showing them.
 */
package com.dorrorel.gcp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.task.BaseTask;

public class WidgetUtils
{

	public static void showToast(Context context, String str_msg, int show_time)
	{
		Toast.makeText(context, str_msg, show_time).show();
	}
	
	public static void showToast(Context context, BaseTask.ICode resultCode, int show_time)
	{
		Toast.makeText(context, context.getString(R.string.no_network_connection_toast), show_time).show();
	}

	/**
	 * A null or empty label leaves out that button, so the dialog can have zero, one or two
	 * buttons. The dialog is created but not shown, so the caller must call show().
	 */
	public static AlertDialog getDialog(Context context, String msg_str, String info_str, String info_str_2, DialogInterface.OnClickListener info, DialogInterface.OnClickListener info_2, DialogInterface.OnCancelListener cancel)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(msg_str);

		if ((info_str != null) && (!info_str.equals(""))) dialog.setPositiveButton(info_str, info);

		if ((info_str_2 != null) && (!info_str_2.equals(""))) dialog.setNegativeButton(info_str_2, info_2);

		dialog.setOnCancelListener(cancel);

		return dialog.create();
	}

	/**
	 * Gives a dialog with a single positive button, no negative button and no cancel listener.
	 */
	public static AlertDialog getDialog(Context context, String msg_str, String info_str, DialogInterface.OnClickListener info)
	{
		return getDialog(context, msg_str, info_str, null, info, null, null);
	}

	/**
	 * msg_str becomes the title, not a message. Tapping an item calls info_1 with the item's
	 * index. The negative button is always added with info_str_1 as its label.
	 */
	public static AlertDialog getListDialog(Context context, String msg_str, String[] strs, String info_str_1, DialogInterface.OnClickListener info_1, DialogInterface.OnClickListener info_2, DialogInterface.OnCancelListener cancel)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(msg_str);
		dialog.setItems(strs, info_1);
		dialog.setNegativeButton(info_str_1, info_2);
		return dialog.create();

	}
}
