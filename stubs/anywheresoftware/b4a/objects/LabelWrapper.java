// Stand-in written for this project: the B4A runtime's Label wrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	protected View make(Context context) {
		return new TextView(context);
	}
}
