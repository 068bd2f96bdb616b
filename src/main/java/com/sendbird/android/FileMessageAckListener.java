/*
 * Handles the ack for sending a file message and reports the outcome on the UI thread. On error it
 * rebuilds the pending message from its JSON, marks it FAILED with the error code and passes it to
 * the handler. On success it builds the message from the acked command and marks it SUCCEEDED. A
 * success that came through the fallback API instead schedules the file upload and releases the
 * channel's file-send queue.
 */
package com.sendbird.android;

import android.util.Log;

import logging.Logger;

public class FileMessageAckListener implements Command.AckHandler {
    public final FileMessage message;
    public final BaseChannel.FileMessageHandler handler;

    public FileMessageAckListener(BaseChannel channel, FileMessage fileMessage, BaseChannel.FileMessageHandler fileMessageHandler) {
        this.message = fileMessage;
        this.handler = fileMessageHandler;
    }

    @Override
    public void onAck(final Command command, final boolean fromFallbackApi, final SendBirdException sendBirdException) {
        Logger.logFormat("sendFileMessage acked: %s, fromFallbackApi: %s, exception: %s", command, Boolean.valueOf(fromFallbackApi), Log.getStackTraceString(sendBirdException));
        SendBird.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileMessage fileMessage;
                if (sendBirdException != null) {
                    // A new message object is built from the original's JSON, and the failed
                    // status and error code are set on that new object.
                    fileMessage = new FileMessage(FileMessageAckListener.this.message.toJson());
                    fileMessage.sendingStatus = BaseMessage.SendingStatus.FAILED;
                    fileMessage.errorCode = sendBirdException.errorCode;
                    // If the fallback API was used and the network monitor reports no connection,
                    // the code is overwritten with 800200. The handler then gets a new no-internet
                    // exception instead of the original one.
                    if (fromFallbackApi && !SendBird.getInstance().networkMonitor.isConnected) {
                        fileMessage.errorCode = 800200;
                        BaseChannel.FileMessageHandler fileHandler = FileMessageAckListener.this.handler;
                        SendBirdException networkException = new SendBirdException("Internet is not available when trying to send the file message.", 800200);
                        ((BaseChannel$1) fileHandler).onResult(fileMessage, networkException);
                        return;
                    }
                    BaseChannel.FileMessageHandler fileHandler2 = FileMessageAckListener.this.handler;
                    SendBirdException sendBirdException2 = sendBirdException;
                    ((BaseChannel$1) fileHandler2).onResult(fileMessage, sendBirdException2);
                    return;
                }
                FileMessage fileMessage2 = (FileMessage) BaseMessage.fromCommand(command);
                // fromCommand may yield null, and that null is still passed on to the handler or
                // to the upload task.
                if (fileMessage2 != null) {
                    fileMessage2.sendingStatus = BaseMessage.SendingStatus.SUCCEEDED;
                }
                // On fallback success the upload is posted as a separate UI-thread task. The
                // channel's sendingFileMessage flag is then cleared before processQueue runs, and
                // the handler's onResult is not called on this path.
                if (fromFallbackApi) {
                    BaseChannel$1 callback = (BaseChannel$1) FileMessageAckListener.this.handler;
                    FileMessageUploader uploader = callback.val$request.uploader;
                    SendBird.runOnUiThread(new FileUploadSubmitTask(callback, uploader, fileMessage2));
                    BaseChannel channel = callback.this$0;
                    channel.sendingFileMessage = false;
                    channel.processQueue();
                    return;
                }
                ((BaseChannel$1) FileMessageAckListener.this.handler).onResult(fileMessage2, null);
            }
        });
    }
}
