package cn.galtatro.cossk.util;

import java.util.List;

/** Stand-in for the billing helper's inventory: the purchases owned when it was asked. */
public class Inventory {
	private final List<Purchase> mPurchases;

	Inventory(List<Purchase> purchases) {
		mPurchases = purchases;
	}

	/**
	 * The same list each call; the real inventory returns a new copy.
	 */
	public List<Purchase> getAllPurchases() {
		return mPurchases;
	}
}
