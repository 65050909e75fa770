package cn.galtatro.AvatarGen;

/**
 * Told by AvatarGenLibActivity when the head image is made; it passes 1 once the image is saved.
 */
public interface AvatarDoneListener {
	public void onCompletion(int result);
}
