// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. What a sent message carries besides its text.
package com.sendbird.android;

public abstract class BaseMessageParams {
    public enum PushNotificationDeliveryOption { DEFAULT, SUPPRESS }

    String data;
    String customType;
    PushNotificationDeliveryOption pushNotificationDeliveryOption = PushNotificationDeliveryOption.DEFAULT;

    public BaseMessageParams setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    public BaseMessageParams setPushNotificationDeliveryOption(PushNotificationDeliveryOption option) {
        this.pushNotificationDeliveryOption = option;
        return this;
    }
}
