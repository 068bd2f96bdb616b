/*
 * Runnable that starts the upload of an acked file message. It wraps the uploader and message in a
 * FileUploadTask and submits that task to UploadExecutor's static executor service, so the upload
 * runs on that executor rather than on this task's thread.
 */
package com.sendbird.android;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class FileUploadSubmitTask implements Runnable {
    public final FileMessageUploader uploader;
    public final FileMessage fileMessage;

    public FileUploadSubmitTask(final BaseChannel$1 callback, final FileMessageUploader fileMessageUploader, final FileMessage message) {
        this.uploader = fileMessageUploader;
        this.fileMessage = message;
    }

    @Override
    public void run() {
        FileMessageUploader fileUploader = this.uploader;
        FileMessage fileMessage = this.fileMessage;
        // A null uploader throws here, before anything is submitted.
        Objects.requireNonNull(fileUploader);
        FileUploadTask runnable = new FileUploadTask(fileUploader, fileMessage);
        ExecutorService executorService = UploadExecutor.executorService;
        executorService.submit(runnable);
    }
}
