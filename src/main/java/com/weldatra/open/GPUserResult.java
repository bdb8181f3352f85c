/*
 * An immutable login outcome for IGPUserObsv. It carries code 1 with account data from a
 * successful login, or -1 from loginFail.
 */
package com.weldatra.open;

/** 登录结果：1 成功，-1 失败 */
public class GPUserResult {
    private final int mErrCode;
    private final String accountNo, token, birthday, extra_param;
    private final int ageStatus;

    /**
     * accountNo receives the account user id from UserLogin.
     */
    public GPUserResult(int errCode, String accountNo, String token, int ageStatus, String birthday, String extra_param) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.ageStatus = ageStatus;
        this.birthday = birthday;
        this.extra_param = extra_param;
    }

    /**
     * Check this first: on -1 every string is null and ageStatus is 0.
     */
    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExtra_param() {
        return extra_param;
    }
}
