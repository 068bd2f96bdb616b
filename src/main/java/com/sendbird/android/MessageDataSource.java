/*
 * Keeps an in-memory cache of pending and failed messages for each channel, alongside the
 * MessageDao store, and reports how each write changed a message's sending state. The write
 * methods pass a MessageDao callback to inherited helpers, then run the same messages through
 * updateMemoryCache. Under the lock, updateMemoryCache matches each message by request id against
 * its cached entry, files it again by status and classifies the transition. The resulting
 * MessageUpsertResult list is posted through SendBird.n to each registered UpsertListener, and
 * NOTHING results are skipped. updatePoll only touches the store, and clearMemoryCache2 drops the
 * cached lists for the given channels.
 */
package com.sendbird.android;

import androidx.annotation.NonNull;

import database.MessageDao;
import j$.util.concurrent.ConcurrentHashMap;
import logging.SdkLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class MessageDataSource extends c0_2 {

    /**
     * Only onUpsertResult is called in this class, once per result that is not NOTHING.
     */
    public interface UpsertListener {
        void onMessage(BaseMessage message);

        void onUpsertResult(MessageUpsertResult result);
    }

    /**
     * Holder idiom: the JVM builds the single instance when INSTANCE is first read, and the
     * constructor is private.
     */
    public static class InstanceHolder {
        public static final MessageDataSource INSTANCE = new MessageDataSource();
    }

    /**
     * Both maps are keyed by message.e and hold plain lists, so updateMemoryCache and
     * clearMemoryCache2 touch them only while holding lock.
     */
    public final Map<String, List<BaseMessage>> pendingMessages = new HashMap<>();
    public final Map<String, List<BaseMessage>> failedMessages = new HashMap<>();
    /**
     * A concurrent map, so listeners can be added or removed while notification runs on another
     * thread.
     */
    public final Map<String, UpsertListener> listeners = new ConcurrentHashMap<>();
    public final ReentrantLock lock = new ReentrantLock();

    private MessageDataSource() {}

    @NonNull
    @Override
    public Object c() {
        return d1_2.b_2.a.d;
    }

    /**
     * Returns the one transition result for this message, or null when SendBird.k() is true or the
     * message has neither a nonzero b nor a k() value.
     */
    public MessageUpsertResult upsert(@NonNull final BaseMessage message) {
        SdkLogger.d(">> MessageDataSource::upsert() messageId:[%s], requestId: [%s]", message.b, message.j());
        if (SendBird.k())
            return null;

        if (message.b == 0 && message.k() == null)
            return null;

        a(new b_2() {
            @Override
            public Object V(Object db) {
                return ((MessageDao)db).upsert(message);
            }
        }, null);
        final List<BaseMessage> messages = Collections.singletonList(message);
        SdkLogger.d(">> MessageDataSource:: messages size: %s", messages.size());
        // A single-element list, so results.get(0) below is this message's result.
        List<MessageUpsertResult> results = updateMemoryCache(messages);
        notifyUpsertResults(results);
        return results.get(0);
    }

    /**
     * Unlike upsert, there is no per-message check on b or k(). Results come back in the same
     * order as the input list.
     */
    public List<MessageUpsertResult> upsertAll(@NonNull final List<BaseMessage> messages) {
        SdkLogger.d(">> MessageDataSource:: messages size: %s", messages.size());
        SdkLogger.d(">> MessageDataSource::upsertAll(), messages size: %s, notify: %s", messages.size(), true);
        if (SendBird.k())
            return Collections.emptyList();

        a(new b_2() {
            @Override
            public Object V(Object db) {
                return ((MessageDao)db).upsertAll(messages);
            }
        }, true);
        List<MessageUpsertResult> results = updateMemoryCache(messages);
        notifyUpsertResults(results);
        return results;
    }

    /**
     * Each message gets status FAILED and F set to false before it is stored and cached. A message
     * cached as PENDING therefore yields PENDING_TO_FAILED.
     */
    public void markAsFailed(final List<BaseMessage> messages) {
        SdkLogger.d(">> messages size: %s", messages.size());

        final List<BaseMessage> markedList = new ArrayList<>();
        for (BaseMessage message : messages) {
            BaseMessage messageHolder = BaseMessage.b(message);
            messageHolder.E = BaseMessage.SendingStatus.FAILED;
            messageHolder.F = false;
            markedList.add(messageHolder);
        }

        b(new b_2() {
            @Override
            public Object V(Object db) {
                return ((MessageDao)db).upsertAll(markedList);
            }
        }, true, false);
        List<MessageUpsertResult> results = updateMemoryCache(markedList);
        notifyUpsertResults(results);
    }

    /**
     * Sets the given poll on every stored message that findByPollId returns for poll.a and writes
     * them back. The memory cache and listeners are not updated.
     */
    public List<UserMessage> updatePoll(@NonNull final Poll poll) {
        SdkLogger.d(">> MessageDataSource::updatePoll(). poll: %s", poll);

        return a(new b_2() {
            @Override
            public Object V(Object db) {
                List<UserMessage> updatedMessages = ((MessageDao)db).findByPollId(poll.a);
                for (UserMessage message : updatedMessages) {
                    message.K = poll;
                }

                ((MessageDao)db).upsertAll(updatedMessages);
                return updatedMessages;
            }
        }, Collections.emptyList());
    }

    /**
     * The lock is held for the whole batch, so a concurrent clearMemoryCache2 cannot interleave
     * between the find, remove and add steps of any message.
     */
    public final List<MessageUpsertResult> updateMemoryCache(final List<BaseMessage> messages) {
        SdkLogger.d(">> MessageDataSource::updateMemoryCache messages size: %s", messages.size());

        List<MessageUpsertResult> results = new ArrayList<>();
        lock.lock();
        try {
            for (BaseMessage message : messages) {
                results.add(upsertInMemory(message));
            }
        } finally {
            lock.unlock();
        }
        return results;
    }

    /**
     * Expects the caller to hold lock. The earlier cached entry is removed first, and the new
     * message is stored again only if it is PENDING or FAILED, so a SUCCEEDED message leaves the
     * cache.
     */
    public final MessageUpsertResult upsertInMemory(@NonNull final BaseMessage message) {
        BaseMessage cachedMessage = findCachedMessage(message);

        if (message.l() == BaseMessage.SendingStatus.PENDING) {
            List<BaseMessage> pending = pendingMessages.get(message.e);
            if (pending == null) {
                pending = new ArrayList<>();
                pending.add(message);
                pendingMessages.put(message.e, pending);
            } else {
                pending.add(message);
            }
        } else if (message.l() == BaseMessage.SendingStatus.FAILED) {
            List<BaseMessage> failed = failedMessages.get(message.e);
            if (failed == null) {
                failed = new ArrayList<>();
                failed.add(message);
                failedMessages.put(message.e, failed);
            } else {
                failed.add(message);
            }
        }

        @NonNull
        MessageUpsertResult.UpsertType upsertType = MessageUpsertResult.UpsertType.NOTHING;
        // Transitions not listed stay NOTHING. For example, cached PENDING and new PENDING
        // replaces the entry, and cached FAILED and new FAILED does the same, both silently.
        if (cachedMessage != null) {
            switch (cachedMessage.l()) {
                case PENDING:
                    switch (message.l()) {
                        case SUCCEEDED:
                            upsertType = MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED;
                            break;
                        case FAILED:
                            upsertType = MessageUpsertResult.UpsertType.PENDING_TO_FAILED;
                            break;
                    }
                    break;
                case FAILED:
                    switch (message.l()) {
                        case SUCCEEDED:
                            upsertType = MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED;
                            break;
                        case PENDING:
                            upsertType = MessageUpsertResult.UpsertType.FAILED_TO_PENDING;
                            break;
                    }
                    break;
            }
        } else {
            // Only a new PENDING message counts as created. A first-seen FAILED message is cached
            // but reported as NOTHING.
            if (message.l() == BaseMessage.SendingStatus.PENDING) {
                upsertType = MessageUpsertResult.UpsertType.PENDING_CREATED;
            }
        }

        return new MessageUpsertResult(cachedMessage, message, upsertType);
    }

    /**
     * Pending is searched before failed, and the match is taken out of its list, so a request id
     * is never cached twice across the two maps.
     */
    public final BaseMessage findCachedMessage(@NonNull final BaseMessage message) {
        List<BaseMessage> cachedMessages = pendingMessages.get(message.e);

        if (cachedMessages != null) {
            BaseMessage cachedMessage = removeByRequestId(cachedMessages, message.j());
            if (cachedMessage != null)
                return cachedMessage;
        }

        cachedMessages = failedMessages.get(message.e);
        if (cachedMessages != null) {
            return removeByRequestId(cachedMessages, message.j());
        }

        return null;
    }

    /**
     * Removes and returns only the first message whose j() equals requestId. Returns null when
     * nothing matches.
     */
    public final BaseMessage removeByRequestId(List<BaseMessage> messages, @NonNull final String requestId) {
        Iterator<BaseMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            BaseMessage message = iterator.next();
            if (message.j().equals(requestId)) {
                iterator.remove();
                return message;
            }
        }

        return null;
    }

    /**
     * Delivery happens inside the Runnable handed to SendBird.n, after this method returns, not on
     * the caller's stack.
     */
    public final void notifyUpsertResults(@NonNull final List<MessageUpsertResult> results) {
        SdkLogger.d(">> MessageDataSource::notifyUpsertResults results size: %s", results.size());
        SendBird.n(new Runnable() {
            @Override
            public void run() {
                SdkLogger.d("handlers: %s", listeners.values().size());
                for (int i = 0; i < results.size(); i++) {
                    final MessageUpsertResult result = results.get(i);
                    if (result.c == MessageUpsertResult.UpsertType.NOTHING) continue;

                    for (UpsertListener listener : listeners.values()) {
                        listener.onUpsertResult(result);
                    }
                }
            }
        });
    }

    /**
     * Channels with no cached lists are ignored. Stored messages are not touched.
     */
    public final void clearMemoryCache2(final List<String> channels) {
        SdkLogger.d(">> MessageDataSource::clearMemoryCache(), channels: %s", channels.size());

        lock.lock();
        try {
            for (String channel : channels) {
                pendingMessages.remove(channel);
                failedMessages.remove(channel);
            }
        } finally {
            lock.unlock();
        }
    }
}
