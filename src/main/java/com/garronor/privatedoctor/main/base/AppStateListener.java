package com.garronor.privatedoctor.main.base;

/**
 * Marks a part that follows the app going to and coming back from the background.
 */
public interface AppStateListener {
}
