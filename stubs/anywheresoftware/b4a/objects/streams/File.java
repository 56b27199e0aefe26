// Stand-in written for this project: the B4A File keyword (only the assets folder is used).
package anywheresoftware.b4a.objects.streams;

public class File {
	public static String getDirAssets() {
		return "AssetsDir";
	}
}
