/*
 * Dagger subcomponent whose single inject method fills the injectable members of an
 * AndroidCurrentTimeService it is given.
 */
package com.meldalio.bluecandy.android.objectgraph;

import com.meldalio.bluecandy.android.timesync.AndroidCurrentTimeService;

import dagger.Subcomponent;

@Subcomponent
public interface TimeSyncComponent {
    void inject(AndroidCurrentTimeService androidCurrentTimeService);
}
