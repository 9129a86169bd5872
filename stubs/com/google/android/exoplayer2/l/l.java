/*
 * Configures a media3 DefaultHttpDataSource.Factory once, in its constructor, and passes each
 * createDataSource call on to it.
 */
package com.google.android.exoplayer2.l;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;

/** Stand-in for the shrunken HTTP data source factory: hands on to media3's DefaultHttpDataSource. */
public final class l implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory factory;

    public l(String userAgent, TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis,
             boolean allowCrossProtocolRedirects) {
        factory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(listener)
                .setConnectTimeoutMs(connectTimeoutMillis)
                .setReadTimeoutMs(readTimeoutMillis)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
