package com.google.android.exoplayer2.l;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.Collections;

/**
 * Stand-in for the shrunken load-error policy: media3 asks it how long to wait before a retry,
 * and the question reaches a(...), an HTTP response error as an n.e. a(...) itself gives media3's
 * default answer.
 */
public class m extends DefaultLoadErrorHandlingPolicy {

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo info) {
        IOException exception = info.exception instanceof HttpDataSource.InvalidResponseCodeException
                ? new n.e((HttpDataSource.InvalidResponseCodeException) info.exception)
                : info.exception;
        return a(info.mediaLoadData.dataType, info.loadEventInfo.loadDurationMs, exception, info.errorCount);
    }

    public long a(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        LoadEventInfo load = new LoadEventInfo(0, new DataSpec(Uri.EMPTY), Uri.EMPTY,
                Collections.emptyMap(), 0, loadDurationMs, 0);
        return super.getRetryDelayMsFor(new LoadErrorInfo(load, new MediaLoadData(dataType), exception, errorCount));
    }
}
