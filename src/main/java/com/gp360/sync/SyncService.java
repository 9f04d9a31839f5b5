/*
 * Runs a repeating background sync: each start intent replaces a static Timer that calls
 * syncAllData right away and then every 1,200,000 ms (20 minutes). A tick does nothing while
 * inProgress is true. syncAllData needs both an internet connection and a mounted SD card. It
 * loads the students, reopening the data context and retrying once if that load fails, then
 * downloads materials for the first student.
 */
package com.gp360.sync;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.Notifications;

import java.util.Timer;
import java.util.TimerTask;

public class SyncService extends IntentService {

    public static boolean inProgress = false;
    /**
     * Static, so a new start cancels the previous timer instead of running a second one alongside
     * it.
     */
    private static Timer mTimer;

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("GP", "iniciar service");
        // Cancels any earlier schedule before creating a new one.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {               
                
                if ( !inProgress ) {
                    syncAllData();
                }
            }
        }, 0, 1200000 );
    }

    @Override
    public void onDestroy(){
        stopSelf();
        super.onDestroy();
    }

    private void syncAllData() {
        // When offline, each tick posts the stop-service notification instead of syncing.
        if (NetworkManager.isConnectedToInternet(getApplicationContext())) {
            Log.d("GPSERVICE", "<<--------------------------- isConnectedToInternet = TRUE");
            if (FileManager.isSDMounted()) {
                Log.d("GPSERVICE", "<<--------------------------- isSDMounted = TRUE");
                try {
                    try{
                        ApplicationDataContext.StudentSet.fill();
                    }catch (Exception s){
                        // reopen the data context and retry
                        new ApplicationDataContext(getApplicationContext(), true);
                        ApplicationDataContext.StudentSet.fill();
                    }

                    if(!ApplicationDataContext.StudentSet.isEmpty()) {
                        DataSynchronization syncData = new DataSynchronization();
                        // Set before the download, so timer ticks that fire during it skip
                        // syncAllData.
                        inProgress = true;
                        syncData.downloadMaterials(getApplicationContext(), ApplicationDataContext.StudentSet.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        } else {
            //mostrar una notificacion diciendo que hay un problema en el servicio...
            Notifications.notificationMessage(getApplicationContext(), getApplicationContext().getString(R.string.notification_text_stop_service));
        }
    }
}
