// Stand-in for the ad SDK's AdBase, the common type of the ads its listeners report.
package com.appgo.lib.model;

public class AdBase {
}
