/*
 * Singleton that keeps the list of users to delete from the scale until the list is replaced.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.List;

/**
 * desc: 待从秤上删除的用户，注册用户前先下发删除
 */
public class WspUserDeleteConfig {

    private List<VisitUser> deleteUser;

    private WspUserDeleteConfig() {
    }

    public static WspUserDeleteConfig getInstance() {
        return SingletonHolder.instance;
    }

    public List<VisitUser> getDeleteUser() {
        return deleteUser;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to the same list are seen
     * by readers; null clears it.
     */
    public void setDeleteUser(List<VisitUser> deleteUser) {
        this.deleteUser = deleteUser;
    }

    private static class SingletonHolder {
        private static final WspUserDeleteConfig instance = new WspUserDeleteConfig();
    }
}
