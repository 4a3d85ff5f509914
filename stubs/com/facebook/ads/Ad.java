// Stand-in for Facebook Audience Network's Ad (not served): an ad passed to the listeners.
package com.facebook.ads;

public interface Ad {
}
