package com.microsoft.intune.mam.policy.notification;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * Keeps the receivers per notification type and hands each sent notification to them.
 */
public class MAMNotificationReceiverRegistry {
    private final Map<MAMNotificationType, List<MAMNotificationReceiver>> receivers = new ConcurrentHashMap<>();

    public void registerReceiver(MAMNotificationReceiver receiver, MAMNotificationType type) {
        receivers.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(receiver);
    }

    public void send(MAMNotification notification) {
        for (MAMNotificationReceiver receiver : receivers.getOrDefault(notification.getType(), List.of())) {
            receiver.onReceive(notification);
        }
    }
}
