// Stand-in for the navigation engine's NaviStaticInfo (trip summary at arrival): only a listener signature needs it.
package com.autonavi.tbt;

public class NaviStaticInfo {
}
