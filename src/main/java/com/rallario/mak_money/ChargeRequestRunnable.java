package com.rallario.mak_money;

import unnamed.GoodsManager;

/**
 * Reads the card fields from the activity when it runs, not when it is built; the goods id is sent
 * as a string.
 */
class ChargeRequestRunnable implements Runnable {
	final ExternalRechargeHandler handler;

	ChargeRequestRunnable(ExternalRechargeHandler handlerRef) {
		handler = handlerRef;
	}

	@Override
	public void run() {
		GoodsManager.rechargeWithCard(
				handler.activity, handler.activity.cardNumber,
				handler.activity.cardPassword, handler.activity.goodsId + "",
				handler.activity);
	}
}
