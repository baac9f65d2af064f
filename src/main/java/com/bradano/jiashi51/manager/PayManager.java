/*
 * Static registry that broadcasts a payment outcome and order id to every registered listener; the
 * list is shared across the app and keeps each listener until it is removed.
 */
package com.bradano.jiashi51.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付结果分发
 */
public class PayManager {

	public interface PayListener {
		void result(boolean result, String orderId);
	}

	private static List<PayListener> listeners = new ArrayList<PayListener>();

	public static void addPayListener(PayListener listener) {
		// Null and already-registered listeners are ignored, so each listener gets a given result
		// once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removePayListener(PayListener listener) {
		// Removing a listener that was never added changes nothing.
		listeners.remove(listener);
	}

	public static void payResult(boolean result, String orderId) {
		// 复制一份，回调中可以移除监听
		for (PayListener listener : new ArrayList<PayListener>(listeners)) {
			listener.result(result, orderId);
		}
	}
}
