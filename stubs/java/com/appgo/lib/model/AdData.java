// Stand-in for the ad SDK's AdData: one ad of a network for a placement.
package com.appgo.lib.model;

public class AdData extends AdBase {
    /** The ad type, one of app.ads.AdType. */
    public String type;
    /** The network, or "self". */
    public String name;
    /** The placement. */
    public String b;
}
