/*
 * Checks the chat overlay that openChatUI adds to the content view. The overlay's children are the
 * title, the text box, the button row and a nested emoji table. Sending clears the box and hides
 * the overlay. Opening the overlay again reuses it. A "leaveMessage" input routes the text to
 * setEditResult.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The chat overlay. */
public class ChatTest extends GameTest {
	private ViewGroup content;
	private ViewGroup chat;

	private TextView openChat(String title, String input) {
		content = startGame().findViewById(android.R.id.content);
		GameView.mInstance.mGR.openChatUI(title, input);
		shadowOf(Looper.getMainLooper()).idle();
		// The overlay is the content view's second child.
		chat = (ViewGroup) content.getChildAt(1);
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(title, ((TextView) chat.getChildAt(0)).getText().toString());
		return (TextView) chat.getChildAt(1);
	}

	private View button(int i) {
		// The button row: 0 hides the overlay, 1 clears the box, and 2 sends.
		return ((ViewGroup) chat.getChildAt(2)).getChildAt(i);
	}

	@Test
	public void chatShowsTitleAndTextAndSendsMessage() {
		TextView box = openChat("Guild", "hi");
		assertEquals("hi", box.getText().toString());
		// The emoji table is nested three levels inside child 3; the third cell of its first row
		// appends "[GIF3]", as the next check shows.
		ViewGroup table = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.getChildAt(3)).getChildAt(0)).getChildAt(0);
		((ViewGroup) table.getChildAt(0)).getChildAt(2).performClick();
		assertEquals("hi[GIF3]", box.getText().toString());
		button(2).performClick();
		assertTrue(engine().contains("sendChatMsg(hi[GIF3])"));
		assertEquals(View.GONE, chat.getVisibility());
		assertEquals("", box.getText().toString());

		GameView.mInstance.mGR.openChatUI("Guild", "again");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, chat.getVisibility());
		// Opening the overlay again makes it visible without adding a third child.
		assertEquals(2, content.getChildCount());
		button(1).performClick();
		assertEquals("", box.getText().toString());
		button(0).performClick();
		assertEquals(View.GONE, chat.getVisibility());
	}

	@Test
	public void leaveMessageGoesToEditResult() {
		TextView box = openChat("Note", "leaveMessage");
		box.setText("see you");
		button(2).performClick();
		// With "leaveMessage" as the input, sending logs only setEditResult and no sendChatMsg.
		assertEquals(1, engine().size());
		assertEquals("setEditResult(see you)", engine().get(0));
	}
}
