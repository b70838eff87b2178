// Stand-in for PictureSelector 2.x's RxPermissions, absent from the served 2.7.3: the same work as
// the RxPermissions stand-in, for the activities that pass themselves as an Activity.
package com.luck.picture.lib.permissions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(Activity activity) {
        super((FragmentActivity) activity);
    }
}
