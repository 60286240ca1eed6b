// Stand-in for the ad SDK's SelfAdData: one of the game's own (house) ads.
package com.appgo.lib.model;

public class SelfAdData extends AdBase {
    /** Asset names of the icon and of the image being shown or tracked. */
    public String icon;
    public String res;
    /** What a click opens. */
    public String link;
}
