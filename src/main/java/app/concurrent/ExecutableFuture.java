package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future whose work is handed over later, together with the executor that runs it.
 */
public interface ExecutableFuture<V> extends Future<V> {

    /**
     * 设置要执行的语句块
     *
     * @param command  要执行的语句块
     * @param executor 要执行任务的线程池
     */
    void execute(Runnable command, Executor executor);
}
