/*
 * Service base class whose binder hands clients back the running service instance. A bound client
 * casts the IBinder it receives to MyBinder and calls getService with the subclass type it
 * expects.
 */
package com.ellano.gamesaggregator.abs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BaseService extends Service {
    private MyBinder myBinder;
    public BaseService() {
        myBinder = new MyBinder();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    public class MyBinder extends Binder{
        public <T extends BaseService> T getService() {
            // The cast is unchecked, so requesting a subclass other than the running one fails
            // only where the result is used.
            return (T) BaseService.this;
        }
    }
}
