// Stand-in written for this project: the B4A runtime's ImageView wrapper.
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {}
