/*
 * Stand-in for com.tbruyelle.rxpermissions3.RxPermissions (RxPermissions 0.12); not the real
 * library. It only reports whether the app already holds the permissions asked: the system's
 * permission prompt belongs to the device and is not rebuilt here.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final Fragment mFragment;

    public RxPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Emits true when every permission is already granted, false otherwise. The check runs on
     * subscribe.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mFragment.requireContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
