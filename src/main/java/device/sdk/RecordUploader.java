/*
 * Saves door-open records and uploads them on one background thread. enqueue puts a record on a
 * bounded in-memory queue and, if no worker is running, starts one. The worker first loads up to
 * 50 stored records from the DAO, then loops: it takes one queued record, saves it, sends the
 * batch through DoorApi.addEventLogs, and deletes the sent records from storage only when the
 * reply has code 0. shouldStartThread is the shared flag that says whether a worker may be
 * started.
 */
package device.sdk;

import app.api.DoorApi;
import app.queue.AppUtils;
import app.queue.BoundedQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RecordUploader {
    public static BoundedQueue<OpenDoorRecord> uploadQueue = new BoundedQueue<>(10001);// 记录上传队列
    public static boolean shouldStartThread = true;//判断是否应启动线程的条件

    private static ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();//开门记录数据库保存与上传线程
    /**
     * Built once when the class loads, so AppUtils must already have its application by then.
     */
    private static OpenDoorRecordDao uploader = new OpenDoorRecordDao(AppUtils.getApplication());

    public static OpenDoorRecordDao getUploader() {
        return uploader;
    }

    /**
     * 将开门数据放入上传队列
     *
     * @param record 需要保存与上传的开门记录
     */
    public static void enqueue(OpenDoorRecord record) {
        // A null record is allowed; the call still starts a worker, which can upload records that
        // are already stored.
        if (record != null) {
            uploadQueue.offer(record);
        }
        if (!shouldStartThread) {
            Logger.debug("do not needToStartThread");
            return;
        }
        // The flag is cleared before submitting, so later calls only add to the queue that the
        // running worker drains.
        shouldStartThread = false;
        uploadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Stored records are loaded only once. With 3 stored and 1 queued, the first pass
                // sends 4; the next pass finds both the queue and the batch empty and stops.
                List<OpenDoorRecord> tmpRecords = RecordUploader.getUploader().queryRecords(true, 50);
                while (true) {

                    try {
                        OpenDoorRecord qrcodeCallEvent = uploadQueue.poll();
                        if (qrcodeCallEvent == null && (tmpRecords == null || tmpRecords.size() <= 0)) {
                            break;
                        }
                        if (qrcodeCallEvent != null) {
                            // Each record is saved before it is uploaded, so a failed upload
                            // leaves it in storage for a later worker to load.
                            RecordUploader.getUploader().saveRecord(qrcodeCallEvent);
                            if (tmpRecords != null) {
                                tmpRecords.add(qrcodeCallEvent);
                            } else {
                                tmpRecords = new ArrayList<>();
                                tmpRecords.add(qrcodeCallEvent);
                            }
                        }

                        JSONObject result = DoorApi.addEventLogs(tmpRecords);
                        Logger.debug(new StringBuilder().append("上传记录结果：").append(result == null ? "null" : result.toString()).toString());
                        if (result != null && result.has("code") && result.getInt("code") == 0) {
                            for (OpenDoorRecord record : tmpRecords) {
                                RecordUploader.getUploader().deleteRecord(record.getDevSn(), record.getEventTime());
                            }
                        }
                        // The batch is cleared whatever the result, so records that failed remain
                        // only in storage.
                        tmpRecords.clear();


                    } catch (NoSuchElementException e) {
                        Logger.debug("获取下一个需要上传的记录异常：noSuchElementException");
                        // This case drops every record still in the in-memory queue and ends the
                        // worker.
                        uploadQueue.clear();
                        break;
                    } catch (Exception e) {
                        Logger.debug("上传记录异常：" + e.getLocalizedMessage());
                        e.printStackTrace();
                        if (tmpRecords != null) {
                            tmpRecords.clear();
                        }
                    }

                }
                // Lets the next enqueue call start a new worker.
                shouldStartThread = true;
            }
        });
    }

}
