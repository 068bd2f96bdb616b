// Stands in for the chat SDK's server (com.sendbird.android v3 talks to a hosted service that can't be
// had here). Keeps users, group channels, messages, read marks and push tokens in memory, in this
// process. The app's back-end stand-in and tests use the public methods: create the user and channel
// that the messaging tokens name, and post messages as another member (the therapist), which reach
// the connected client's channel handlers live.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer {
    static final Object LOCK = new Object();

    private static final class Channel {
        final GroupChannel channel;
        final Set<String> members = new LinkedHashSet<>();
        final List<BaseMessage> messages = new ArrayList<>();
        final Map<String, Long> readAt = new HashMap<>();

        Channel(String url) {
            channel = new GroupChannel(url);
        }
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Channel> channels = new HashMap<>();
    private static final Map<String, Set<String>> pushTokens = new HashMap<>();
    private static long lastMessageId;
    private static long lastCreatedAt;

    private ChatServer() {
    }

    /** Creates the user, or updates the nickname and access token of an existing one. */
    public static User createUser(String userId, String nickname, String accessToken) {
        synchronized (LOCK) {
            User user = users.get(userId);
            if (user == null) {
                user = new User(userId, nickname, accessToken);
                users.put(userId, user);
            } else {
                user.nickname = nickname == null ? "" : nickname;
                user.accessToken = accessToken;
            }
            return user;
        }
    }

    /** Creates the group channel if it is new and makes the users (created if unknown) its members. */
    public static void createGroupChannel(String channelUrl, String... userIds) {
        synchronized (LOCK) {
            Channel channel = channels.get(channelUrl);
            if (channel == null) {
                channel = new Channel(channelUrl);
                channels.put(channelUrl, channel);
            }
            for (String userId : userIds) {
                if (!users.containsKey(userId)) {
                    users.put(userId, new User(userId, "", null));
                }
                channel.members.add(userId);
            }
        }
    }

    /** Posts a text message as senderId (a member), e.g. the therapist; returns it as stored. */
    public static UserMessage sendUserMessage(String channelUrl, String senderId, String message,
                                              String customType, String data) throws SendBirdException {
        return post(channelUrl, senderId, message, data, customType);
    }

    /** The channel's messages, oldest first. */
    public static List<BaseMessage> getMessages(String channelUrl) {
        synchronized (LOCK) {
            Channel channel = channels.get(channelUrl);
            return channel == null ? Collections.emptyList() : new ArrayList<>(channel.messages);
        }
    }

    /** When userId last marked the channel read (0 if never). */
    public static long getReadAt(String channelUrl, String userId) {
        synchronized (LOCK) {
            Channel channel = channels.get(channelUrl);
            Long at = channel == null ? null : channel.readAt.get(userId);
            return at == null ? 0L : at;
        }
    }

    public static List<String> getPushTokens(String userId) {
        synchronized (LOCK) {
            Set<String> tokens = pushTokens.get(userId);
            return tokens == null ? Collections.emptyList() : new ArrayList<>(tokens);
        }
    }

    /** Forgets everything, and drops the client's connection. */
    public static void reset() {
        SendBird.disconnect(null);
        synchronized (LOCK) {
            users.clear();
            channels.clear();
            pushTokens.clear();
        }
    }

    /** An unknown user is created with this token; a known one must present its token, if it has one. */
    static User authenticate(String userId, String accessToken) throws SendBirdException {
        synchronized (LOCK) {
            User user = users.get(userId);
            if (user == null) {
                user = new User(userId, "", accessToken);
                users.put(userId, user);
            } else if (user.accessToken != null && !user.accessToken.isEmpty()
                    && !user.accessToken.equals(accessToken)) {
                throw new SendBirdException("Invalid access token.", 400302);
            }
            return user;
        }
    }

    static GroupChannel channelFor(String channelUrl, String userId) throws SendBirdException {
        synchronized (LOCK) {
            return member(channelUrl, userId).channel;
        }
    }

    static List<BaseMessage> messagesOf(String channelUrl, String userId) throws SendBirdException {
        synchronized (LOCK) {
            return new ArrayList<>(member(channelUrl, userId).messages);
        }
    }

    static UserMessage post(String channelUrl, String senderId, String message, String data, String customType)
            throws SendBirdException {
        Channel channel;
        UserMessage stored;
        List<String> members;
        synchronized (LOCK) {
            channel = member(channelUrl, senderId);
            long createdAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
            lastCreatedAt = createdAt;
            stored = new UserMessage(++lastMessageId, channelUrl, message, data, customType, createdAt,
                    users.get(senderId));
            channel.messages.add(stored);
            members = new ArrayList<>(channel.members);
        }
        SendBird.deliver(channel.channel, stored, members);
        return stored;
    }

    static void markAsRead(String channelUrl, String userId) {
        synchronized (LOCK) {
            Channel channel = channels.get(channelUrl);
            if (channel != null && channel.members.contains(userId)) {
                channel.readAt.put(userId, System.currentTimeMillis());
            }
        }
    }

    static void addPushToken(String userId, String token) {
        synchronized (LOCK) {
            pushTokens.computeIfAbsent(userId, id -> new LinkedHashSet<>()).add(token);
        }
    }

    static void removePushTokens(String userId) {
        synchronized (LOCK) {
            pushTokens.remove(userId);
        }
    }

    private static Channel member(String channelUrl, String userId) throws SendBirdException {
        Channel channel = channels.get(channelUrl);
        if (channel == null) {
            throw new SendBirdException("Channel not found.", 400201);
        }
        if (!channel.members.contains(userId)) {
            throw new SendBirdException("Not accessible.", 400108);
        }
        return channel;
    }
}
