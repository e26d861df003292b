package com.garronor.privatedoctor;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM the tests run on has no native libraries, and the app no native library folder, which
 * SoLoader's start reads: there SoLoader starts in its own test mode, loading nothing (Fresco's
 * Java paths still work).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
