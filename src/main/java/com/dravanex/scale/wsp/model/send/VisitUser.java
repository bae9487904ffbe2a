/*
 * Names a user on the scale by its stored index, which is read through getUserIndex.
 */
package com.dravanex.scale.wsp.model.send;

/**
 * 秤上的用户（按秤端存储序号）
 */
public class VisitUser {
    private int userIndex;

    public int getUserIndex() {
        return userIndex;
    }
}
