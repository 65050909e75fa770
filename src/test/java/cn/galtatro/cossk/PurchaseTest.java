/*
 * Drives GameRenderer's payment and tracker calls and checks what the billing and tracker stubs
 * log and what reaches the engine. The billing stub answers on the main looper, so each test
 * settles it before asserting; unless payNext or own is called, every flow ends unpaid.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galtatro.cossk.util.Purchase;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchases handed to the game, and the trackers. */
public class PurchaseTest extends GameTest {
	private GameAct act;
	private GameRenderer gr;

	private void startGameWithEngine() {
		act = startGame();
		gr = surface();
	}

	private void pay() {
		gr.payForEnGg("gem100", "order-1", "http://localhost/pay", 0.99, "USD");
	}

	/**
	 * Runs tasks posted to the main looper, delayed ones up to one second included, so the billing
	 * stub's answers arrive.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void unpaidPurchaseFailsAndCanRunAgain() {
		startGameWithEngine();
		pay();
		// The second pay, made while the first flow is pending, launches no flow of its own: one
		// log line only.
		pay();
		settle();
		assertEquals("Inquiring, Please wait", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("launchPurchaseFlow gem100 order-1"), logs("IabHelper"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Purchase failed"));
		// Once the failed flow ends, paying launches a flow again.
		pay();
		settle();
		assertEquals(2, logs("IabHelper").size());
		assertTrue(engine().stream().noneMatch(l -> l.startsWith("sendGgMsg")));
	}

	@Test
	public void paidPurchaseIsConsumedAndHandedToGame() {
		startGameWithEngine();
		// Makes the next flow paid, so the engine's last call carries that purchase's JSON.
		act.mHelper.payNext();
		pay();
		settle();
		String sent = engine().get(engine().size() - 1);
		assertTrue(sent, sent.startsWith("sendGgMsg(http://localhost/pay, order-1, {"));
		assertTrue(sent, sent.contains("\"productId\":\"gem100\""));
	}

	@Test
	public void resendConsumesOwnedPurchaseWithoutNewFlow() {
		startGameWithEngine();
		Purchase owned = new Purchase("gem50", "order-0");
		// Owned before the resend, this purchase is sent with a null URL and no new flow.
		act.mHelper.own(owned);
		gr.reSendPayForEnGg();
		settle();
		assertTrue(engine().contains("sendGgMsg(null, order-0, " + owned.getOriginalJson() + ")"));
		assertEquals(0, logs("IabHelper").size());
	}

	@Test
	public void trackersGetEventsAndSessions() {
		startGameWithEngine();
		gr.mobileRegister();
		pay();
		gr.mobilePurchase();
		settle();
		assertTrue(logs("MobileAppTracker").containsAll(List.of("trackAction Registration", "trackAction Purchases 0.99 USD")));
		assertTrue(logs("Fiksu").containsAll(List.of("uploadRegistrationEvent ", "uploadPurchaseEvent 0.99 USD")));
		gr.OFIconClickCount(3);
		gr.OFIconClickCount(18);
		controller.pause().stop();
		assertEquals(List.of("onStartSession YOUR_FLURRY_API_KEY", "logEvent 排行榜", "onEndSession"), logs("Flurry"));
		assertEquals(List.of("setContext", "activityStart", "activityStop"), logs("EasyTracker"));
		assertTrue(logs("Chartboost").containsAll(List.of("onStart", "onStop")));
	}
}
