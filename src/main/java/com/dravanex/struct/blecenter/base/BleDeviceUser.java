/*
 * Base data of a user on a Bluetooth device: gender, age, height, id, index and key. The fields
 * are public, so subclasses and callers can set them directly; getters read all of them, and only
 * index and key have setters.
 */
package com.dravanex.struct.blecenter.base;

import com.dravanex.struct.blecenter.constant.Gender;

/**
 * 设备用户的基础信息，字段公开，子类自行序列化
 */
public abstract class BleDeviceUser {

    public Gender gender;

    public int age;

    public double height;

    public String userId;

    public int index;

    public int key;

    /**
     * Returns false when gender is null.
     */
    public boolean isMale() {
        return gender == Gender.MALE;
    }

    public Gender getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public double getHeight() {
        return height;
    }

    public String getUserId() {
        return userId;
    }

    public int getIndex() {
        return index;
    }

    public int getKey() {
        return key;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
