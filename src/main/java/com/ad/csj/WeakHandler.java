/*
 * A Handler that passes each non-null message to an IHandler held only through a weak reference,
 * so the handler never keeps its receiver reachable. Once the receiver is collected, messages are
 * dropped silently.
 */
package com.ad.csj;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<IHandler> mRef;

    /**
     * 弱引用持有消息处理者的 handler
     *
     * @param handler
     *            消息处理者
     */
    public WeakHandler(IHandler handler) {
        // Without a looper argument, Handler's default constructor binds to the calling thread's
        // looper.
        mRef = new WeakReference<IHandler>(handler);
    }

    /**
     * 弱引用持有消息处理者的 handler
     *
     * @param looper
     *            消息循环
     * @param handler
     *            消息处理者
     */
    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mRef = new WeakReference<IHandler>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = mRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {

        /*** 处理消息
         *
         * @param msg
         *            消息
         */
        void handleMsg(Message msg);
    }
}
