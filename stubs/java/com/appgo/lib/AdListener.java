// Stand-in for the ad SDK's AdListener: the app hears of ad events through it.
package com.appgo.lib;

import com.appgo.lib.model.AdBase;

public interface AdListener {
    void adLoadSucceeded(AdBase ad);

    void adShown(AdBase ad);

    void adClosed(AdBase ad);

    void adClicked(AdBase ad);

    void rewarded(AdBase ad);

    void noAdFound(AdBase ad);
}
