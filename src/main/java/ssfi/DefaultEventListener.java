/*
 * Fallback event listener used when none is registered; declares no members of its own.
 */
package ssfi;

import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;

public final class DefaultEventListener implements BrivoLioEventListener {
}
