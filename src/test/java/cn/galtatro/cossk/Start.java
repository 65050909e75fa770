package cn.galtatro.cossk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The program's start, not a test: GameAct as the launcher starts it, its splash screen printed,
 * then "Skip>>" clicked, the GL host's first calls made and the game screen printed. The README
 * names the command that runs it.
 */
public class Start extends GameTest {
	@Test
	public void run() {
		GameAct act = start();
		System.out.println("== splash screen");
		print(act.getWindow().getDecorView(), "");
		// The view with id 1 is the Skip>> text on the splash.
		act.findViewById(1).performClick();
		// One frame makes the game's first calls to the GL host before the screen is printed.
		surface().onDrawFrame(gl());
		System.out.println("== game screen");
		print(act.getWindow().getDecorView(), "");
	}

	/**
	 * Visible views only, depth first, two more spaces per level; a hidden group hides its
	 * children too.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
