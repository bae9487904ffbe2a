/*
 * Wraps one call to the decoder so it can be handed to anything that runs a Runnable. The
 * constructor captures the decoder and seven values, and run() later passes the seven values,
 * unchanged and in the same order, to one decoder method.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.HeightModeStatus;

public final class Decode0x1BTask implements Runnable
{
    private final HeightScaleCompatDecoderImpl decoderImpl;
    /**
     * The array is stored by reference, not copied, so any change a caller makes to it before
     * run() executes is seen by the decoder.
     */
    private final byte[] data;
    private final double value;
    private final int first;
    private final int second;
    private final WorkMode mode;
    private final HeightModeStatus status;
    private final double scale;

    public Decode0x1BTask(final HeightScaleCompatDecoderImpl decoderImpl, final byte[] data, final double value, final int first, final int second, final WorkMode mode, final HeightModeStatus status, final double scale) {
        this.decoderImpl = decoderImpl;
        this.data = data;
        this.value = value;
        this.first = first;
        this.second = second;
        this.mode = mode;
        this.status = status;
        this.scale = scale;
    }

    @Override
    public final void run()
    {
        // Runs on whichever thread calls run(); the task itself adds no synchronization.
        decoderImpl._lambda$decode0x1B$0$com_dravanex_heightscale_decoder_HeightScaleCompatDecoderImpl(data, value, first, second, mode, status, scale);
    }
}
