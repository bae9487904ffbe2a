/*
 * Builds the clear-user command as a list of 13 entries: 0xA0, 0x04, the given user id, eight zero
 * entries, and two 0xFF entries at the end.
 */
package ssfi;

import java.util.ArrayList;

/**
 * <p>
 * Description: 清除用户命令
 */
@SuppressWarnings("all")
public final class ClearUserCommand extends ArrayList<Object> {
    /**
     * 清除用户
     *
     * @param userId 用户编号
     */
    public ClearUserCommand(int userId) {
        this.add(0xA0);
        this.add(0x04);
        this.add(userId);
        this.add(0x00);
        this.add(0x00);
        this.add(0x00);
        this.add(0x00);
        this.add(0x00);
        this.add(0x00);
        this.add(0x00);
        this.add(0x00);
        this.add(0xFF);
        this.add(0xFF);

    }
}
