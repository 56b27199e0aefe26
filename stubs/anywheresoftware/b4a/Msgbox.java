// Stand-in written for this project: the B4A runtime's modal dialog state (main only resets and dismisses it).
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	/**
	 * Does nothing, while B4A closes the open dialog.
	 */
	public static void dismiss(boolean onlyIfNotModal) {}
}
