/*
 * Checks the start: the splash screen and copied font, then the game view shown after skipping,
 * and the uuid file that a later start reads back.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import city.glory.war.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** The start, and the splash to the game. */
public class StartTest extends GameTest {
	@Test
	public void startShowsSplashAndCopiesFont() {
		GameAct act = start();
		// The content's first child is the splash layout: a video view, then the Skip>> text.
		ViewGroup splash = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(splash.getChildAt(0) instanceof ScaleVideoView);
		assertEquals("Skip>>", ((TextView) splash.getChildAt(1)).getText().toString());
		File font = new File(Environment.getExternalStorageDirectory(), "galtatro_cos/res_data/simhei.ttf");
		// More than 100000 bytes shows a copied font, not an empty file.
		assertTrue(font.length() > 100000);
		assertEquals(act.getString(R.string.channel), GameAct.channel);
		assertEquals(act.getString(R.string.subchannel), GameAct.subchannel);
	}

	@Test
	public void skipShowsGameAndKeepsUuid() throws Exception {
		GameAct act = startGame();
		ViewGroup content = act.findViewById(android.R.id.content);
		assertSame(GameView.mInstance, content.getChildAt(0));
		assertTrue(GameView.mInstance.mGR != null);
		File uuid = new File(Environment.getExternalStorageDirectory(), ".galtatro/data/uuid.dat");
		assertTrue(uuid.length() > 0);

		// Overwrites the uuid with a known value; the next start takes it instead of writing a new
		// one.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(uuid));
		out.writeUTF("kept-uuid");
		out.close();
		startGame();
		assertEquals("kept-uuid", GameAct.UUID);
	}
}
