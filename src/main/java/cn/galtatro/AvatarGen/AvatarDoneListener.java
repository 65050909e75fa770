package cn.galtatro.AvatarGen;

/**
 * Callback with a single int; the shown code never calls it, so the argument's meaning rests on
 * the implementer.
 */
public interface AvatarDoneListener {
	public void onCompletion(int width);
}
