/*
 * User-management failures numbered 6001 to 6013. They cover registering, visiting, updating and
 * deleting users, index and secret-key checks, weight identification, resistance overwrite,
 * visitor data, pregnancy details, setting a user and user goals.
 */
package com.dravanex.struct.blecenter.exception;

/**
 * 6xxx user manager exception
 */
public enum LibUserResponse implements LibResponse {
    REGISTER_USER_FAIL(6001, "Register user fail"),
    VISIT_USER_FAIL(6002, "Visit user fail"),
    EXCEED_THE_MAX_NUM_OF_USERS(6003, "Exceed the max num of users"),
    INCORRECT_USER_INDEX(6004, "Incorrect user index"),
    INCORRECT_USER_SECRET_KEY(6005, "Incorrect user secret key"),
    UPDATE_USERINFO_FAIL(6006, "Update userinfo fail"),
    DELETE_USER_FAIL(6007, "Delete user fail"),
    IDENTIFY_USER_WEIGHT_FAIL(6008, "Identify user weight fail"),
    OVERWRITE_RESISTANCE_FAIL(6009, "Overwrite resistance fail"),
    ADJUST_VISITOR_DATA_FAIL(6010, "Adjust visitor data fail"),
    SET_PREGNANT_USER_DETAIL_INFO_FAIL(6011, "Set pregnant user detail info fail"),
    SET_USER_FAIL(6012, "Set user fail"),
    SET_USER_GOAL_FAIL(6013, "Set user goal fail");
    /**
     * LibResponse.match compares only code, so two constants from different enums with equal codes
     * would match. The description plays no part in matching.
     */
    public final int code;
    public final String description;

    LibUserResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * Example output: {"LibUserResponse": {"code":6003, "description": "Exceed the max num of
     * users"}}.
     */
    @Override
    public String toString() {
        return "{"
                + "\"LibUserResponse\": {"
                + "\"code\":" + code + ", "
                + "\"description\": \"" + description + '\"'
                + "}"
                + "}";
    }
}
