/*
 * Validates password, phone and email strings by matching the whole string against regexes held in
 * Constants, and a null argument makes Pattern.matches throw.
 */
package com.tv.video.utils;

import com.tv.video.data.Constants;

import java.util.regex.Pattern;

public class StrUtil {

    public  static boolean checkPwd(String str)
    {
        return Pattern.matches(Constants.pwdFx, str);
    }


    public static boolean isPhone(String phone)
    {
        return Pattern.matches(Constants.phoneFx, phone);
    }


    public static boolean iseMail(String email)
    {
        return Pattern.matches(Constants.eMailFx, email);
    }
}
