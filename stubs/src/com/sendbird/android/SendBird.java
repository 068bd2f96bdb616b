// Stands in for the chat SDK (com.sendbird.android v3, not served by any registry): only the members
// the app calls. The client side: init, connect/disconnect, the current user, channel handlers and
// push tokens. Its server is ChatServer, in the same process; callbacks come on the main looper
// like the real SDK's.
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SendBird {
    public enum ConnectionState { CONNECTING, OPEN, CLOSED }

    /**
     * Only GCM here, whereas the SDK's enum also lists APNS token kinds.
     */
    public enum PushTokenType { GCM }

    public enum PushTokenRegistrationStatus { SUCCESS, PENDING, ERROR }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface UnregisterPushTokenHandler {
        void onUnregistered(SendBirdException e);
    }

    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);
    }

    private static String appId;
    private static Context appContext;
    private static User currentUser;
    private static ConnectionState connectionState = ConnectionState.CLOSED;
    private static String pendingPushToken;
    private static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();

    private SendBird() {
    }

    public static boolean init(String appId, Context context) {
        if (appId == null || appId.isEmpty() || context == null) {
            return false;
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (ChatServer.LOCK) {
            // Another app, or the app in a new process, starts with a client of its own.
            if ((SendBird.appId != null && !SendBird.appId.equals(appId)) || (appContext != null && appContext != application)) {
                currentUser = null;
                connectionState = ConnectionState.CLOSED;
                pendingPushToken = null;
                channelHandlers.clear();
            }
            SendBird.appId = appId;
            appContext = application;
        }
        return true;
    }

    public static void connect(String userId, String accessToken, ConnectHandler handler) {
        synchronized (ChatServer.LOCK) {
            if (appId == null) {
                throw new RuntimeException("SendBird instance hasn't been initialized. Try SendBird.init().");
            }
        }
        if (userId == null || userId.isEmpty()) {
            onMain(() -> handler.onConnected(null, new SendBirdException("Invalid arguments.", 800110)));
            return;
        }
        User user;
        String pushToken;
        synchronized (ChatServer.LOCK) {
            connectionState = ConnectionState.CONNECTING;
            try {
                user = ChatServer.authenticate(userId, accessToken);
            } catch (SendBirdException e) {
                currentUser = null;
                connectionState = ConnectionState.CLOSED;
                onMain(() -> handler.onConnected(null, e));
                return;
            }
            currentUser = user;
            connectionState = ConnectionState.OPEN;
            pushToken = pendingPushToken;
            pendingPushToken = null;
        }
        if (pushToken != null) {
            ChatServer.addPushToken(user.getUserId(), pushToken);
        }
        onMain(() -> handler.onConnected(user, null));
    }

    public static void disconnect(DisconnectHandler handler) {
        synchronized (ChatServer.LOCK) {
            currentUser = null;
            connectionState = ConnectionState.CLOSED;
        }
        if (handler != null) {
            onMain(handler::onDisconnected);
        }
    }

    public static ConnectionState getConnectionState() {
        synchronized (ChatServer.LOCK) {
            return connectionState;
        }
    }

    public static User getCurrentUser() {
        synchronized (ChatServer.LOCK) {
            return currentUser;
        }
    }

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        if (identifier == null || identifier.isEmpty() || handler == null) {
            return;
        }
        synchronized (channelHandlers) {
            channelHandlers.put(identifier, handler);
        }
    }

    /** Not connected yet: the token is kept and registered at the next connect (PENDING). */
    public static void registerPushTokenForCurrentUser(String token, RegisterPushTokenWithStatusHandler handler) {
        if (token == null || token.isEmpty()) {
            onMain(() -> handler.onRegistered(PushTokenRegistrationStatus.ERROR,
                    new SendBirdException("Invalid arguments.", 800110)));
            return;
        }
        User user;
        synchronized (ChatServer.LOCK) {
            user = currentUser;
            if (user == null) {
                pendingPushToken = token;
            }
        }
        if (user == null) {
            onMain(() -> handler.onRegistered(PushTokenRegistrationStatus.PENDING, null));
            return;
        }
        ChatServer.addPushToken(user.getUserId(), token);
        onMain(() -> handler.onRegistered(PushTokenRegistrationStatus.SUCCESS, null));
    }

    public static void unregisterPushTokenAllForCurrentUser(UnregisterPushTokenHandler handler) {
        User user;
        try {
            user = requireCurrentUser();
        } catch (SendBirdException e) {
            if (handler != null) onMain(() -> handler.onUnregistered(e));
            return;
        }
        ChatServer.removePushTokens(user.getUserId());
        if (handler != null) onMain(() -> handler.onUnregistered(null));
    }

    static User requireCurrentUser() throws SendBirdException {
        synchronized (ChatServer.LOCK) {
            if (currentUser == null || connectionState != ConnectionState.OPEN) {
                throw new SendBirdException("Connection must be made before you send message.", 800101);
            }
            return currentUser;
        }
    }

    /** A message someone else sent into a channel the connected user is in reaches every handler. */
    static void deliver(BaseChannel channel, BaseMessage message, List<String> members) {
        synchronized (ChatServer.LOCK) {
            if (currentUser == null || connectionState != ConnectionState.OPEN) return;
            if (!members.contains(currentUser.getUserId())) return;
            if (message.getSender() != null && currentUser.getUserId().equals(message.getSender().getUserId())) return;
        }
        List<ChannelHandler> handlers;
        synchronized (channelHandlers) {
            handlers = new ArrayList<>(channelHandlers.values());
        }
        for (ChannelHandler handler : handlers) {
            onMain(() -> handler.onMessageReceived(channel, message));
        }
    }

    static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
