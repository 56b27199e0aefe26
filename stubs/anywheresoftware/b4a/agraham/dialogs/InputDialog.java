// Stand-in written for this project: agraham's Dialogs library, its CustomDialog2 (a view in a dialog).
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class InputDialog {
	public static class CustomDialog2 {
		private View view;
		private int width;
		private int height;

		public void AddView(View view, int width, int height) {
			this.view = view;
			this.width = width;
			this.height = height;
		}

		/** Shows the view; an empty button text means no button. */
		public void Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			// Unlike the library's Show, this neither waits nor returns a response.
			AlertDialog.Builder builder = new AlertDialog.Builder(ba.activity).setTitle(title);
			if (positive.length() > 0) {
				builder.setPositiveButton(positive, null);
			}
			if (cancel.length() > 0) {
				builder.setNeutralButton(cancel, null);
			}
			if (negative.length() > 0) {
				builder.setNegativeButton(negative, null);
			}
			view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
			builder.setView(view).show();
		}
	}
}
