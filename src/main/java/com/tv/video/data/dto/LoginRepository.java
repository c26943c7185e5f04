/*
 * Keeps the signed-in User in memory through one shared instance. A user counts as logged in only
 * when it has a non-empty token. logout clears both the in-memory user and what UserManager
 * stores.
 */
package com.tv.video.data.dto;

import android.text.TextUtils;

import com.velnemex.httplibrary.utils.GsonUtil;
import com.tv.video.ui.user.UserManager;

public class LoginRepository {

    private static volatile LoginRepository instance;

    // private data source
    private User user = null;

    // private constructor : singleton access
    private LoginRepository() {
    }

    public static LoginRepository getInstance() {
        // The instance is created on the first call.
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public String getUserToken() {
        // A missing user and a null token both map to "", so this method never returns null.
        if (null == user) {
            return "";
        }
        if (user.getToken() == null) {
            return "";
        }
        return user.getToken();
    }

    public User getUser() {
        return user;
    }

    public void logout() {
        user = null;
        // Saves GsonUtil's JSON form of null through UserManager, in place of the stored user.
        UserManager.INSTANCE.save(GsonUtil.toJson(null));
    }

    /**
     * Only sets the in-memory user; nothing is saved through UserManager.
     */
    public void setLoggedInUser(User user) {
        this.user = user;
    }
}
