/*
 * Runs Task objects one at a time, in submission order, on a single worker thread with an
 * unbounded queue, and shuts that thread down on close.
 */
package com.zenvovel.asdk.track.tracker;

import android.util.Log;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventHandler {
  private final static String TAG="ASDK.EH";
  private ThreadPoolExecutor worker;

  private static final class InstanceHolder {
    private static final EventHandler INSTANCE = new EventHandler();
  }

  public EventHandler(){
    worker = new ThreadPoolExecutor(1,1,0,
      TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(),
      ThreadFactoryUtil.createThreadFactory("EventHandler"));
  }

  public static EventHandler instance(){
    return InstanceHolder.INSTANCE;
  }

  public void executeTask(Task task){
    // Once the pool is shut down, a submitted task is logged and dropped instead of being rejected
    // with an exception.
    if(worker.isShutdown() || worker.isTerminated() || worker.isTerminating()){
      LogUtils.d("worker thread is shutdown .ignored task:" + task.getClass().getSimpleName());
      return;
    }
    worker.execute(task);
  }

  public void close(){
    if(worker == null){
      return;
    }
    worker.shutdown();

    // 等待已提交的任务执行完毕，超过重试次数后强制关闭
    int retry = 3;
    try{

      // retry starts at 3 and is checked after each wait, so the loop waits at most four
      // one-second rounds before shutdownNow interrupts whatever is still running.
      while(!worker.isTerminated()){
        worker.awaitTermination(1, TimeUnit.SECONDS);
        if(retry-- <= 0){
          break;
        }
      }
    }catch (Exception e){
      Log.e(TAG,"close worker thread ex",e);
    }finally {
      worker.shutdownNow();
    }

    worker =null;
    LogUtils.i("close EventHandler.");
  }


}
