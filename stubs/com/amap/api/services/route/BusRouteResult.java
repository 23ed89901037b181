// Stand-in for the AMap SDK's BusRouteResult: never produced here, only named by the listener.
package com.amap.api.services.route;

public class BusRouteResult {
}
