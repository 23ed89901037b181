// Stand-in for the AMap SDK's WalkRouteResult: never produced here, only named by the listener.
package com.amap.api.services.route;

public class WalkRouteResult {
}
