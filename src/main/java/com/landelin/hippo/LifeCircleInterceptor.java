/*
 * Receives app-wide foreground and background transitions dispatched by the application.
 */
package com.landelin.hippo;

/**
 * Application的生命周期
 */
public interface LifeCircleInterceptor {

    void enterForeground();

    void enterBackground();

}
