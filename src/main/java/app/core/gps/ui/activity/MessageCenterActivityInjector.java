/*
 * Static setters that DaggerAppComponent calls to give a MessageCenterActivity its DeviceApi and
 * MessageApi by writing its fields directly.
 */
package app.core.gps.ui.activity;

import app.api.DeviceApi;
import app.api.MessageApi;
import com.brimevex.gps.ui.activity.MessageCenterActivity;

/** Sets the injected fields of MessageCenterActivity (DaggerAppComponent calls these). */
public final class MessageCenterActivityInjector {
    /**
     * The DeviceApi goes into friendRepository, and the MessageApi below into messageRepository.
     */
    public static void injectDeviceApi(MessageCenterActivity instance, DeviceApi value) {
        instance.friendRepository = value;
    }

    public static void injectMessageApi(MessageCenterActivity instance, MessageApi value) {
        instance.messageRepository = value;
    }
}
