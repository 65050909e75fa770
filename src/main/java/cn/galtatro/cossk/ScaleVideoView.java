package cn.galtatro.cossk;

import android.content.Context;
import android.widget.VideoView;

/** A VideoView that fills all the room its parent gives, whatever the video's own size. */
public class ScaleVideoView extends VideoView {
	public ScaleVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize gives the parent's size under AT_MOST and EXACTLY, and 0 when
		// UNSPECIFIED. The video's aspect ratio is not kept.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
