// Stand-in written for this project: the B4A runtime's Button wrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected View make(Context context) {
		return new Button(context);
	}
}
