/*
 * Wraps a file as a PNG request body and counts the bytes that pass through while OkHttp writes
 * it, so the listener gets running totals. writeTo puts a buffer on top of a counting sink, which
 * sits on the real sink. Each chunk the buffer passes down is added to the count and reported
 * together with the body's total length.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body of an image file that reports the bytes written to a ProgressListener. The
 * listener may be null; then nothing is reported.
 */
public class ProgressRequestBody extends RequestBody {

    private static final MediaType MEDIA_TYPE = MediaType.parse("image/png");

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(File file, ProgressListener progressListener) {
        this.requestBody = RequestBody.create(MEDIA_TYPE, file);
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each write, so a retried request counts again from zero.
        BufferedSink bufferedSink = Okio.buffer(countingSink(sink));
        requestBody.writeTo(bufferedSink);
        // The buffer holds the tail of the file until flushed.
        bufferedSink.flush();
    }

    private Sink countingSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = -1L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (contentLength < 0) {
                    // This calls the body's contentLength, the file size, once on the first chunk.
                    // For example, a 3000-byte file written in chunks of 2048 and 952 reports
                    // (2048, 3000, false) and then (3000, 3000, true).
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressListener != null) {
                    progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }
}
