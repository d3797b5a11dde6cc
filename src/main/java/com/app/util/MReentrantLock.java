/*
 * ReentrantLock whose lock() waits at most five seconds and, on timeout, logs the current stack
 * and returns. unlock releases only when the calling thread holds the lock, so calling unlock
 * after a timed-out lock() does not throw.
 */
package com.app.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 可重入锁,可设定超时时间
 * 
 */
public class MReentrantLock extends ReentrantLock
{

    public MReentrantLock(boolean fair)
    {
        super(fair);
    }

    @Override
    public void lock()
    {
        try
        {
            // 锁超过5秒,输出日志
            if (!tryLock(5, TimeUnit.SECONDS))
            {
                MLog.e("MLock", Log.getStackTraceString(new Throwable("加锁大于5稍等待时间")));
            }
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt status that tryLock cleared when it threw, so callers can
            // still see the interrupt.
            Thread.currentThread().interrupt();
            MLog.e("MLock", e.getMessage());
        }
    }

    @Override
    public void unlock()
    {
        if (isHeldByCurrentThread())
        {
            super.unlock();
        }
    }
}
