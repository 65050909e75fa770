package cn.galtatro.cossk;

import android.content.Context;
import android.view.ViewGroup;

/** A plain ViewGroup that lays each child over its whole area. */
public class CosViewGroup extends ViewGroup {
	public CosViewGroup(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child gets the group's own size and is placed at its origin, in the group's own
		// coordinates.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(0, 0, r - l, b - t);
	}
}
