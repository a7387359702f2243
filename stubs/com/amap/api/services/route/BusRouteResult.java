// Stand-in for the search SDK's BusRouteResult: only the listener's signature needs it.
package com.amap.api.services.route;

public class BusRouteResult {
}
