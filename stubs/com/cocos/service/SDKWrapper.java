/*
 * Declares the lifecycle hooks that an SDK plug-in may override; each one does nothing by default,
 * so an implementer overrides only the hooks it needs.
 */
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the Cocos engine's SDK wrapper: only the plug-in interface that the ad module
 * implements, every method a no-op by default.
 */
public final class SDKWrapper {
    private SDKWrapper() {
    }

    public interface SDKInterface {
        default void init(Context context) {
        }

        default void onResume() {
        }

        default void onPause() {
        }

        default void onDestroy() {
        }

        default void onStop() {
        }

        default void onRestart() {
        }

        default void onNewIntent(Intent intent) {
        }

        default void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        default void onStart() {
        }

        default void onBackPressed() {
        }

        default void onLowMemory() {
        }

        default void onConfigurationChanged(Configuration configuration) {
        }

        default void onRestoreInstanceState(Bundle savedInstanceState) {
        }

        default void onSaveInstanceState(Bundle outState) {
        }
    }
}
