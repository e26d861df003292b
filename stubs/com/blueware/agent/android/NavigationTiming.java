// Stand-in for the BlueWare agent's web-view navigation timing (a type WebViewTiming holds).
package com.blueware.agent.android;

public class NavigationTiming {
}
