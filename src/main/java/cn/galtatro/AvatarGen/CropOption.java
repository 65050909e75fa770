/*
 * Holds one crop choice: its title, icon and launch Intent.
 */
package cn.galtatro.AvatarGen;

import android.content.Intent;
import android.graphics.drawable.Drawable;

class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
