/*
 * Holds the account returned by one-key login. MCApi keeps the instance while logged in and reads
 * its account id, token, user name, age status, birthday and extra param. The login status and
 * message, password, sub-account flag and sub-account list are only stored through setters in this
 * class.
 */
package com.weldatra.paysdk.entity;

import java.util.List;

/**
 * 一键登录换到的账号信息
 */
public class UserLogin {
    /**
     * accountUserId and token go out as user_id and token with role and pay requests, and
     * accountUserId also keys the launch report.
     */
    private String loginStatus, loginMsg, accountUserId, userName, password, token, extra_param, birthday;
    /**
     * On each login, ageStatus is copied to AuthenticationResult.AgeStatus and into the
     * GPUserResult.
     */
    private int ageStatus, isOpenSmallAccount;
    private List<SmallAccountEntity> smallAccountList;

    /**
     * One sub-account entry, filled only through its setters.
     */
    public static class SmallAccountEntity {
        private String smallNickname, smallUserId;

        public void setSmallNickname(String smallNickname) {
            this.smallNickname = smallNickname;
        }

        public void setSmallUserId(String smallUserId) {
            this.smallUserId = smallUserId;
        }
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    /**
     * Shown on the floating label when MCApi was initialised with showFloating.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtra_param() {
        return extra_param;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }

    public String getBirthday() {
        // Passed on as AuthenticationResult.UserBirthday and GPUserResult's birthday.
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIsOpenSmallAccount(int isOpenSmallAccount) {
        this.isOpenSmallAccount = isOpenSmallAccount;
    }

    public void setSmallAccountList(List<SmallAccountEntity> smallAccountList) {
        this.smallAccountList = smallAccountList;
    }
}
