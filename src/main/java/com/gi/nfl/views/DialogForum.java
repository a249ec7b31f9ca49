/*
 * A Dialog subclass adding no behaviour beyond the platform Dialog.
 */
package com.gi.nfl.views;

import android.app.Dialog;
import android.content.Context;

public class DialogForum extends Dialog{

	public DialogForum(Context context) {
		super(context);
	}
	
}
