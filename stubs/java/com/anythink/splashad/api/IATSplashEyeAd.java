// Stand-in for the TopOn ad service's splash "eye" (a small view left after the splash),
// written for this project. The stand-in splash leaves none, so it passes null.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
