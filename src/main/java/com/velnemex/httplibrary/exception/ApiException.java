/*
 * Unchecked exception that carries a numeric code. The int-only constructor maps each of the four
 * code constants to a fixed message. Any other code gets a generic unknown-error text.
 */
package com.velnemex.httplibrary.exception;

public class ApiException extends RuntimeException {

    //用户不存在
    public static final int USER_NOT_EXIST = 101;
    //密码错误
    public static final int WRONG_PASSWORD = 102;
    //未登录账号
    public static final int NO_LOGIN = 103;
    //登录失败
    public static final int LOGIN_ERROR = 104;
    /**
     * Stays 0 when the exception is built with the message-only constructor.
     */
    private int code;

    /**
     * The message is derived from the code, and the code is kept for getCode().
     */
    public ApiException(int code) {
        this(getApiExceptionMessage(code), code);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message,int code) {
        super(message);
        this.code = code;
    }


    public int getCode() {
        return code;
    }


    private static String getApiExceptionMessage(int code) {
        String message = "";
        switch (code) {
            case USER_NOT_EXIST:
                message = "用户不存在";
                break;

            case WRONG_PASSWORD:
                message = "用户名或密码错误";
                break;

            case NO_LOGIN:
                message = "用户没有登录";
                break;

            case LOGIN_ERROR:
                message = "登录失败";
                break;
            // Unrecognized codes, for example 0 or 105, fall through to the unknown-error message.
            default:
                message = "未知错误";
        }
        return message;
    }
}
