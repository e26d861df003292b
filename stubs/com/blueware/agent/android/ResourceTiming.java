// Stand-in for the BlueWare agent's web-view resource timing (a type WebViewTiming holds).
package com.blueware.agent.android;

public class ResourceTiming {
}
