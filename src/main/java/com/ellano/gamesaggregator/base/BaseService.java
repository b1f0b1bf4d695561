/*
 * Service that hands each binding client a binder from which it gets the service object itself.
 */
package com.ellano.gamesaggregator.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BaseService extends Service {

    private MyBinder myBinder = new MyBinder();

    public class MyBinder extends Binder {
        public <T extends BaseService> T getService() {
            // Unchecked cast: the caller chooses T, and if T is not the running service's type, a
            // ClassCastException occurs where the result is assigned.
            return (T) BaseService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }
}
