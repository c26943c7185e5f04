/*
 * Extends the library parameter builder so every request map also carries the app's package, name,
 * version, channel, device model and current login token, with location and several flags sent as
 * fixed empty, zero or false values.
 */
package com.tv.video.utils;

import com.velnemex.httplibrary.bean.ParamentBuilder;
import com.tv.video.MyApplication;
import com.tv.video.data.dto.LoginRepository;

import java.util.Map;

public class ParBuilder extends ParamentBuilder {
    @Override
    public Map<String, Object> build() {
        // These entries are added each time build runs, so the token is read from LoginRepository
        // at request time.
        put("appPackage", MyApplication.appPackage)
                .put("userProvince", "")
                .put("userCity", "")
                .put("appVersion", MyApplication.appVersionCode)
                .put("appName", MyApplication.appName)
                .put("os", "android")
                .put("userPhone", MyApplication.deviceModel)
                .put("latitude", "0.0")
                .put("uuid", "")
                .put("appChannel", MyApplication.appChannel)
                .put("deviceOaid", "")
                .put("selectAllStatus", false)
                .put("token", LoginRepository.getInstance().getUserToken())
                .put("csj", "false")
                .put("longitude", "0.0")
                .put("showAd", "false");
        return super.build();
    }

}
