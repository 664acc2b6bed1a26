// Stand-in for the IAB Open Measurement SDK, partner build com.iab.omid.library.mygames, which is
// not served from any registry this build can use. Measurement is an outside service: activation
// only flips a flag, and sessions record their state (started, finished, registered view) and
// measure nothing. Only the members the SDK calls are here.
package com.iab.omid.library.mygames.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
