// Stand-in for the ad SDK's IconClickListener: the icon view tells it of a click.
package com.appgo.lib;

import com.appgo.lib.model.AdBase;

public interface IconClickListener {
    void iconClicked(AdBase ad);
}
