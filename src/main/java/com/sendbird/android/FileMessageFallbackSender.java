/*
 * Sends a file message through ApiClient.sendFileMessage and turns the reply into a FILE Command
 * carrying the message JSON. The request id is added to ApiClient's pending set before the call
 * and removed only in the catch. The message built from the reply is marked SUCCEEDED before it is
 * serialised.
 */
package com.sendbird.android;

import java.util.Objects;

import logging.Logger;

public class FileMessageFallbackSender implements Command.FallbackApi {
    public final BaseChannel channel;
    public final FileMessage message;
    public final BaseChannel.FileMessageParams handler;

    public FileMessageFallbackSender(BaseChannel channel, FileMessage fileMessage, BaseChannel.FileMessageParams fileMessageParams) {
        this.channel = channel;
        this.message = fileMessage;
        this.handler = fileMessageParams;
    }

    @Override
    public Command call() throws SendBirdException {
        Logger.log("sendFileMessage runFallbackApi.");
        BaseChannel countPreference = this.channel;
        FileMessage fileMessage = this.message;
        BaseChannel.FileMessageParams params = this.handler;
        Objects.requireNonNull(countPreference);
        ApiClient apiClient = ApiClient.getInstance();
        String requestId = fileMessage.requestId;
        Objects.requireNonNull(apiClient);
        Logger.logFormat("add requestId: %s", requestId);
        // Added before the try block. The catch removes it if sending or parsing throws; on
        // success it stays in the set.
        ApiClient.pendingRequestIds.add(requestId);
        FileMessage fileMessage2;
        try {
            ApiClient apiClient2 = ApiClient.getInstance();
            boolean isCached = countPreference instanceof CachedChannel;
            String sentRequestId = fileMessage.requestId;
            long parentId = fileMessage.parentMessageId;
            String channelUrl = countPreference.url;
            String fileUrl = params.fileInfo.url;
            String fileName = fileMessage.name;
            int size = params.fileInfo.size;
            // A fileInfo size of -1 is replaced by the message's own size. For example,
            // fileInfo.size -1 with a message size of 2048 sends 2048.
            if (size == -1) {
                size = fileMessage.size;
            }
            // The reply is read as a JSON object and built into a message for this channel's URL
            // and type. isCached tells the API client whether the channel is a CachedChannel.
            fileMessage2 = (FileMessage) BaseMessage.buildFromJson(apiClient2.sendFileMessage(isCached, sentRequestId, parentId, channelUrl, fileUrl, fileName, size, fileMessage.type, params.customType, params.data, params.fileInfo.name, params.fileInfo.mimeType, params.thumbnailSizes, params.getMentionType(), params.mentionedUserIds, params.getPushOption(), fileMessage.sortedMetaArrays, params.replyToChannel).getAsJsonObject(), countPreference.url, countPreference.getChannelType());
            if (fileMessage2 != null) {
                fileMessage2.sendingStatus = BaseMessage.SendingStatus.SUCCEEDED;
            }
        } catch (Exception e) {
            ApiClient.getInstance().removeRequestId(fileMessage.requestId);
            // Every failure leaves as a SendBirdException: other exception types are wrapped, so
            // call() throws only that type.
            throw e instanceof SendBirdException ? (SendBirdException) e : new SendBirdException(e);
        }
        // This check sits after the try, so a null result raises code 800130 without the request
        // id being removed.
        if (fileMessage2 == null) {
            throw new SendBirdException("Failed to receive correct file message ack.", 800130);
        }
        // The command carries the FILE type value, the message JSON and the message's request id.
        return new Command(BaseChannel.MessageTypeFilter.FILE.value(), fileMessage2.toJson(), fileMessage2.requestId, null, 8);
    }
}
