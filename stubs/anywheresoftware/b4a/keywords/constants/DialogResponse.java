// Stand-in written for this project: the B4A runtime's DialogResponse constants.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int CANCEL = -3;
}
