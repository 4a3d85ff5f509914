// Stand-in for StartApp SDK's Ad (not served): the base of StartApp's ads. This stand-in never has an ad.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
