/*
 * Stores the user as JSON text in MMKV and parses it back into a User with Gson; null or blank
 * input is saved as "".
 */
package com.tv.video.ui.user

import com.velnemex.httplibrary.utils.GsonUtil
import com.tv.video.data.dto.User
import com.tv.video.utils.MmkvUtil

object UserManager {

    fun save(userJson: String?) {
        MmkvUtil.saveUser(if (userJson.isNullOrBlank()) "" else userJson)
    }

    fun get(): User? = GsonUtil.fromJson(MmkvUtil.getUser(), User::class.java)
}
