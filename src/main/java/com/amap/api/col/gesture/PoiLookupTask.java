/*
 * Resolves a tap into a POI message or default tap handling: with a POI overlay present and a POI
 * found, the POI goes to the handler as message 20; otherwise handleTapFallback gets the original
 * event.
 */
package com.amap.api.col.gesture;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

// 查询点击位置的 POI：找到时发送消息，否则走默认点击处理
final class PoiLookupTask implements Runnable {
  final GestureHandler gestureHandler;
  final MotionEvent event;

  PoiLookupTask(GestureHandler previousHandler, MotionEvent motionEvent) {
    gestureHandler = previousHandler;
    event = motionEvent;
  }

  @Override
  public final void run() {
    try {
      Message message = Message.obtain();
      // Coordinates are truncated toward zero, so 12.7 becomes 12.
      final Poi poi = gestureHandler.findPoi((int) event.getX(), (int) event.getY());
      if (gestureHandler.poiOverlay != null) {
        if (poi != null) {
          message.what = 20;
          message.obj = poi;
          gestureHandler.handler.sendMessage(message);
        } else {
          gestureHandler.handleTapFallback(event);
        }
      } else {
        gestureHandler.handleTapFallback(event);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
