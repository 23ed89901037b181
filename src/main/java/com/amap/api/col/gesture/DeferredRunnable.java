/*
 * Adapts a GestureHandler into a Runnable whose run simply delegates to runPendingTask on that
 * handler.
 */
package com.amap.api.col.gesture;

// 在 GestureHandler 上执行挂起的任务
final class DeferredRunnable implements Runnable {
  final GestureHandler gestureHandler;

  DeferredRunnable(GestureHandler previousHandler) {
    gestureHandler = previousHandler;
  }

  @Override
  public final void run() {
    gestureHandler.runPendingTask();
  }
}
