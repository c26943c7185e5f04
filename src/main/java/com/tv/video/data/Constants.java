package com.tv.video.data;

/**
 * Input rules checked by StrUtil with Pattern.matches, so each pattern must match the whole text.
 */
public class Constants {

    /**
     * Password: letters and digits only, with at least one of each. The length is checked
     * separately by the callers.
     */
    public static final String pwdFx = "^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$";

    /**
     * Mobile number: 11 digits starting with 1.
     */
    public static final String phoneFx = "^1[0-9]{10}$";

    /**
     * E-mail address: name@domain.tld.
     */
    public static final String eMailFx = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
}
