package com.app.main.event;

/**
 * Posted when a payment succeeded; the order list and the membership screen refresh on it.
 */
public final class PaySuccessEvent {
}
