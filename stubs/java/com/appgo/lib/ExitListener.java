// Stand-in for the ad SDK's ExitListener: the two answers of its exit dialog.
package com.appgo.lib;

public interface ExitListener {
    void exit();

    void no();
}
