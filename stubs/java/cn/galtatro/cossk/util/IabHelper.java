package cn.galtatro.cossk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's in-app billing helper. It answers as a store where nothing is paid:
 * set-up succeeds, nothing is owned and a purchase flow ends unpaid. Only a test's own call to
 * own or payNext makes it own or pay. Answers come on the main looper, as the store's do.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Purchase> mOwned = new ArrayList<Purchase>();
	private boolean mPayNext = false;

	/**
	 * The key is ignored; the real helper keeps it to check each purchase's signature.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/** For a test's own call only: the purchase is owned, as if bought before. */
	public void own(Purchase purchase) {
		mOwned.add(purchase);
	}

	/** For a test's own call only: the next purchase flow is paid. */
	public void payNext() {
		mPayNext = true;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory(new ArrayList<Purchase>(mOwned));
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	/**
	 * No check for a flow already pending; the real helper throws IllegalStateException while
	 * another async operation runs.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		Log.d("IabHelper", "launchPurchaseFlow " + sku + " " + extraData);
		final Purchase purchase = mPayNext ? new Purchase(sku, extraData) : null;
		final IabResult result = mPayNext ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
				: new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
		if (mPayNext)
			mOwned.add(purchase);
		mPayNext = false;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	/** The stand-in starts no store activity, so no activity result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IabResult result = consume(purchase);
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
		final List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases)
			results.add(consume(purchase));
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeMultiFinished(purchases, results);
			}
		});
	}

	private IabResult consume(Purchase purchase) {
		if (mOwned.remove(purchase))
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		return new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
	}
}
