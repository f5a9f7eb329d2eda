/*
 * Host part of every run (not app code), set in robolectric.properties: on a device,
 * Environment.getExternalStoragePublicDirectory("/Mibelor/imagens") is that folder under the shared
 * storage; Robolectric's own shadow resolves a leading "/" to the file system's root instead.
 */
package com.mibelor.c7geotopo;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@Implements(Environment.class)
public class ShadowDeviceEnvironment extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        return new File(Environment.getExternalStorageDirectory(), type);
    }
}
