/*
 * Passes lifecycle events on to MyApplication: only ON_START calls its onMoveToForeground, and
 * calls made with onAny set return at once without doing anything.
 */
package com.renrenex.cleanupme;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  final MyApplication mReceiver;

  MyApplication_LifecycleAdapter(MyApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Without a logger the call always runs; with one, it runs only when the logger approves
      // this method name with call type 1.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
  }
}
