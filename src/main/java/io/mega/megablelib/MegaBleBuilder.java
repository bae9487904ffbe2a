/*
 * Builds a MegaBleClient from a Context and a MegaBleCallback, set in any order through chained
 * calls, each replacing any earlier value.
 */
package io.mega.megablelib;

import android.content.Context;

public final class MegaBleBuilder {

    public static final String TAG = MegaBleBuilder.class.getSimpleName();

    private Context mContext;
    private MegaBleCallback megaBleCallback;

    public MegaBleBuilder() {

    }

    public final MegaBleBuilder withContext(Context context) {
        this.mContext = context;
        return this;
    }

    public final MegaBleBuilder withCallback(MegaBleCallback callback) {
        this.megaBleCallback = callback;
        return this;
    }

    /**
     * Fails with a RuntimeException when either value was never set or was set to null.
     */
    public final MegaBleClient build() {
        if (mContext == null) {
            throw new RuntimeException("param null");
        } else if (megaBleCallback == null) {
            throw new RuntimeException("param null");
        }
        return new MegaBleClient(mContext, megaBleCallback);
    }
}
