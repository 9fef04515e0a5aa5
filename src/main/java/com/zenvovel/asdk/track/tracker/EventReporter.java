/*
 * Queues tracking events and uploads them to the collection endpoint in batches. push and both
 * triggers submit tasks to a one-thread sender, and those tasks work on the memory cache, the
 * inFlight queue and the set of stored ids already queued. Until the tracker is initialized and
 * activated, events only go to the database. After that they collect in the cache until a
 * real-time event arrives or the cache would reach 30. Then the cache, the new event and the
 * stored rows not yet queued are merged, sorted and sent up to 30 per request. A timer that runs
 * once a minute and the init-success event retry whatever remains.
 */
package com.zenvovel.asdk.track.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.db.Entity;
import com.zenvovel.asdk.track.db.EventDatabaseDelegate;
import com.zenvovel.asdk.track.event.ApplicationEvent;
import com.zenvovel.asdk.track.event.EventListener;
import com.zenvovel.asdk.track.event.EventMulticaster;
import com.zenvovel.asdk.track.event.InitSuccessEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter implements EventListener {
  private static final String TAG="ASDK.reporter";
  private static final int QUERY_LIMIT_NUM =30;
  private static final int BUFFER_MAX_NUM = 30;
  private static final int BATCH_MAX_NUM = 30;
  private Context context;
  private ScheduledThreadPoolExecutor timerScheduler;
  private ScheduledFuture<?> pushFuture;
  private ThreadPoolExecutor sender;
  EventDatabaseDelegate dbDelegate;
  /**
   * False once a page query returned fewer rows than asked, meaning every stored row has been
   * read. Later loads return nothing until a save with updateFlag or a failed send sets it back to
   * true.
   */
  private volatile boolean existDbEvent = true;
  /**
   * Ids of stored rows already placed in inFlight, so paging the database does not queue the same
   * row twice; an id leaves the set when its send succeeds or fails.
   */
  private Set<Long> inFlightDBId = new HashSet<>();
  /**
   * Entities waiting to be sent, in sorted order; obtainBatch takes from its head.
   */
  private LinkedList<Entity> inFlight = new LinkedList<>();
  /**
   * Events not saved to the database, held in memory until a merge moves them into inFlight.
   */
  private List<Entity> cache = new LinkedList<>();

  private static final class InstanceHolder {
    private static final EventReporter INSTANCE = new EventReporter();
  }

  private EventReporter(){
    EventMulticaster.instance().addEventListener(this);
  }

  public static EventReporter instance(){
    return InstanceHolder.INSTANCE;
  }

  @Override
  public void onEvent(ApplicationEvent event) {

    if(event instanceof InitSuccessEvent){
      LogUtils.printE("初始化回调,检测数据库数据");
      executeTask(new PushCheckTask());
    }
  }

  public void init(Context context){
    this.context = context;

    initMember(context);
  }

  /**
   * closeSender clears both, so this is true after close.
   */
  private boolean needInit(){
    return sender==null || dbDelegate==null;
  }

  @SuppressWarnings("all")
  private void initMember(Context context){
    initDatabase(context);

    initSender();

    initTimer();

    existDbEvent=true;
  }

  @SuppressWarnings("all")
  private void initDatabase(Context context){
    if(dbDelegate == null){
      dbDelegate=new EventDatabaseDelegate(context);
    }
  }

  private synchronized void initSender(){
    if(sender == null){
      sender = new ThreadPoolExecutor(1,1,0,
          TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(),
          ThreadFactoryUtil.createThreadFactory("EventReporter"));
    }
  }

  //每分钟检测上报
  private void initTimer(){
    // The first check runs one minute after init and then every minute. The timer only queues a
    // PushCheckTask, so the work still runs on the sender thread.
    if(timerScheduler == null){
      timerScheduler = new ScheduledThreadPoolExecutor(1,ThreadFactoryUtil.createThreadFactory("Timer-Scheduler"));
      pushFuture = timerScheduler.scheduleAtFixedRate(new Runnable() {
        @Override
        public void run() {
          executeTask(new PushCheckTask());
        }
      }, 1,1, TimeUnit.MINUTES);
    }
  }


  private boolean validateEvent(Map<String,Object> data){
    // Events without a non-empty event_type are dropped before an Entity is built.
    if(data == null || data.isEmpty()){
      LogUtils.printE("data is null,return");
      return false;
    }
    String eventType = MapWrapper.getStr("event_type",data);
    if(TextUtils.isEmpty(eventType)){
      LogUtils.printE("eventType is empty,return");
      return false;
    }
    return true;
  }

  protected void push(Map<String, Object> eventData, boolean realTime) {
    executeTask(new PushEventTask(eventData,realTime));
  }

  private void appendAndSendIfNeed(Entity current,boolean realTime){
    if(realTime){
      save2DB(current,false);
    }
    // With BUFFER_MAX_NUM at 30, a cache of 29 entries plus the current event triggers the send,
    // so the cache never reaches 30; a real-time event always sends at once.
    boolean needSend = ((cache.size()+1) >= BUFFER_MAX_NUM) || realTime;
    if(needSend){
      // For real-time events save2DB has given current the stored row's id, so setInFlightDBId
      // marks it and paging skips the stored copy.
      mergeAndSend(current);
    }else{
      cache.add(current);
    }
  }

  @SuppressWarnings("all")
  private void mergeAndSend(Entity current){
    mergeEvent(current);
    sendEvent();
  }

  @SuppressWarnings("all")
  private void mergeEvent(Entity current){
    List<Entity> batch = new ArrayList<>();
    try {
      if(current != null){
        batch.add(current);
        setInFlightDBId(current);
      }

      // Reads the whole table page by page. With 65 stored rows and a limit of 30, the offsets are
      // 0, 30 and 60. The third page returns 5 rows and clears existDbEvent, and the next call
      // returns an empty list, ending the loop.
      int page=1;
      int limit=QUERY_LIMIT_NUM;
      int offset = (page-1)*limit;

      List<Entity> events = loadDBEvent(limit,offset);
      while (events.size() > 0){

        for(Entity event : events){
          // setInFlightDBId returns false for a row already queued or without an id, so such rows
          // are not added again.
          if(setInFlightDBId(event)){
            batch.add(event);
          }
        }

        ++page;
        offset = limit*(page-1);
        events = loadDBEvent(limit,offset);
      }

      // Cache entries join without an id check, and sorting then puts the whole batch in send
      // order before it enters inFlight.
      batch.addAll(cache);
      if(!batch.isEmpty()){
        sort(batch);
        inFlight.addAll(batch);
        cache.clear();
      }
    }catch (Exception e){
      Log.e(TAG,"LoadDB EX",e);
      // What was merged before the failure, marked in flight, is still queued for sending.
      inFlight.addAll(batch);
    }
  }

  @SuppressWarnings("all")
  private boolean setInFlightDBId(Entity entity){
    if(entity!=null && entity.id!=null){
      return inFlightDBId.add(entity.id);
    }
    return false;
  }

  private void sort(List<Entity> batch){
    Collections.sort(batch, new Comparator<Entity>() {
      @Override
      public int compare(Entity l1, Entity l2) {
        //sdk_activate事件排在首位
        if("sdk_activate".equalsIgnoreCase(l1.type) && !"sdk_activate".equalsIgnoreCase(l2.type)){
          return -1;
        }
        if("sdk_activate".equalsIgnoreCase(l2.type) && !"sdk_activate".equalsIgnoreCase(l1.type)){
          return 1;
        }
        // Otherwise, including when both are sdk_activate, the older timestamp comes first: for
        // example, 1000 before 2000.
        return Long.compare(l1.millisTimestamp, l2.millisTimestamp);
      }
    });
  }

  /**
   * Returns an empty list without querying once existDbEvent is false; a short page marks the
   * table as read to its end.
   */
  public List<Entity> loadDBEvent(int pageSize, int offset){
    if(!existDbEvent){
      return Collections.emptyList();
    }

    List<Entity> result = dbDelegate.queryEventByPage(pageSize,offset);
    if(result.size() < pageSize){
      existDbEvent=false;
    }
    LogUtils.printD("load db offset:" + offset + " result size:" + result.size());
    return result;
  }

  /**
   * Moves up to BATCH_MAX_NUM entities from the head of inFlight into the result list and the JSON
   * array; the rest stay queued for the next call.
   */
  private List<Entity> obtainBatch(JSONArray jsonArray) {

    List<Entity> batches = new ArrayList<>();
    while (true){
      Entity el = inFlight.pollFirst();
      if(el == null){
        break;
      }else {
        try{
          JSONObject event=new JSONObject(el.jsonValue);
          jsonArray.put(event);
          batches.add(el);

        }catch (JSONException e){
          Log.e(TAG,"pushEvent parse json ex, delete from db if need",e);
          //parse json error,delete from db
          if(el.id != null){
            dbDelegate.deleteById(el.id);
          }
          continue;
        }
        if(batches.size() >= BATCH_MAX_NUM){
          break;
        }
      }

    }

    return batches;
  }

  private void sendEvent(){
    if(inFlight.isEmpty()){
      return;
    }

    JSONArray jsonArray = new JSONArray();
    List<Entity> batches = obtainBatch(jsonArray);
    if(!batches.isEmpty() && jsonArray.length() > 0){
      String eventJson = jsonArray.toString();
      Map<String,String> headers =ZenvovelTracker.getInstance().getReportHeader(eventJson.getBytes().length);

      OkHttpUtil.postJsonSync(UrlHelper.collection(), eventJson, headers, new OkHttpUtil.HttpListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
          LogUtils.d("发送数据库事件成功 size:"+jsonArray.length());
          sendSuccess(batches);
          // After a success, a new task sends the next queued entities, so inFlight drains one
          // request at a time.
          executeTask(new CheckInFlightEvent());
        }

        @Override
        public void onFailure(int code, String msg) {
          LogUtils.d("发送数据库事件失败,code:"+code+",msg:"+msg);
          // On failure the rest of inFlight stays queued until the next merge calls sendEvent
          // again.
          sendFailed(batches);
        }
      },0);
    }
  }
  @SuppressWarnings("all")
  private void sendFailed(List<Entity> entities){
    for(Entity entity : entities){
      if(entity.id == null){
        cache.add(entity);
      }
      if(entity.id!=null){
        inFlightDBId.remove(entity.id);
        if(!existDbEvent){
          existDbEvent=true;
        }
      }
    }
  }

  @SuppressWarnings("all")
  private void sendSuccess(List<Entity> entities){
    for (Entity entity:entities ) {
      LogUtils.d("发送事件成功 type:"+entity.type + " value:" + entity.jsonValue);
      if(entity.id != null){
        inFlightDBId.remove(entity.id);
        deleteFromDB(entity);
        LogUtils.d("删除数据库事件成功 id:"+entity.id);
      }
    }
  }

  /**
   * updateFlag tells later merges to query the table again; the real-time caller passes false
   * because the saved event is queued directly.
   */
  private void save2DB(Entity entity, boolean updateFlag) {

    dbDelegate.saveEvent(entity);
    if(updateFlag){
      existDbEvent=true;
    }
  }

  private void deleteFromDB(Entity entity){
    dbDelegate.deleteById(entity.id);
  }


  private void executeTask(Task task){
    // After close the sender is built again here; a PushEventTask then rebuilds the rest.
    initSender();
    if(sender.isShutdown() || sender.isTerminated() || sender.isTerminating()){
      LogUtils.d("sender thread is shutdown .ignored task:" + task.getClass().getSimpleName());
      return;
    }

    sender.execute(task);
  }

  /**
   * The timer is stopped before the sender, so no new check is queued while the sender drains.
   */
  public void close(){
    closeTimer();

    closeSender();
  }

  private void closeTimer(){
    if(pushFuture != null){
      pushFuture.cancel(true);
      pushFuture=null;
    }



    if(timerScheduler !=null){
      timerScheduler.shutdownNow();
      // Cleared so that init builds the timer again.
      timerScheduler=null;
    }

    LogUtils.i("close TimerScheduler.");
  }

  private void closeSender() {
    if(sender !=null){
      sender.shutdown();

      int retry=3;
      try{

        // retry is checked after each wait, so at most four one-second waits pass before
        // shutdownNow interrupts the running task.
        while(!sender.isTerminated()){
          sender.awaitTermination(1,TimeUnit.SECONDS);
          if(--retry < 0){
            break;
          }
        }
      }catch (Exception e){
        Log.e(TAG,"close send ex",e);
      }finally {
        sender.shutdownNow();
      }
      // Cleared so the next task builds the sender again (executeTask) and the next PushEventTask
      // sees needInit and rebuilds the database.
      dbDelegate = null;
      sender=null;

    }

    LogUtils.i("close EventReporter.");

  }


  private class PushEventTask extends Task{
    final Map<String,Object> eventData;
    final boolean realTime;

    public PushEventTask(Map<String,Object> eventData,boolean realTime) {
      this.eventData = eventData;
      this.realTime = realTime;
    }

    @Override
    public void action() {
      // After close, the database, sender and timer are rebuilt here from the context given to
      // init.
      if(needInit()){
        initMember(context);
      }

      if(!validateEvent(eventData)){
        return;
      }

      Entity entity = Entity.fromEvent(eventData);
      LogUtils.d("Push Event:[" + entity.type + "]");
      if("sdk_activate".equalsIgnoreCase(entity.type)){
        ZenvovelTracker.getInstance().setActivated();
      }
      // Before init, and before activation, the event is only stored, with updateFlag set so that
      // a later merge reads it; the init branch also asks the tracker to report init.
      if(!ZenvovelTracker.getInstance().isInitialized()){
        LogUtils.printE("未初始化状态，将["+entity.type+"]缓存到数据库");
        save2DB(entity,true);
        ZenvovelTracker.getInstance().reportInit();
        return;
      }
      if(!ZenvovelTracker.getInstance().isActivated()){
        save2DB(entity,true);
        LogUtils.printE("激活事件未上报，将["+entity.type+"]缓存到数据库");
        return;
      }

      appendAndSendIfNeed(entity, realTime);
    }
  }

  private class CheckInFlightEvent extends Task{

    @Override
    public void action() {
      sendEvent();
    }
  }

  private class PushCheckTask extends Task{
    @Override
    public void action() {
      // Without activation nothing is merged, so stored events wait for a check that runs after
      // activation.
      if(ZenvovelTracker.getInstance().isActivated()){
        mergeAndSend(null);
      }
    }
  }
}
