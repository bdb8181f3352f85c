/*
 * Holds the latest login's age status and birthday in static fields that every instance shares.
 */
package com.weldatra.open;

/** 实名认证结果：AgeStatus 2 为已实名且满 18 周岁 */
public class AuthenticationResult {
    public static int AgeStatus;
    public static String UserBirthday;
}
