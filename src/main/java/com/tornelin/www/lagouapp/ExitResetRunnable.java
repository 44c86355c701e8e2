/*
 * Clears the activity's pending-exit flag when run, so a later back press starts over.
 */
package com.tornelin.www.lagouapp;

class ExitResetRunnable implements Runnable {

    final MainActivity activity;
    ExitResetRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.exitPending = false;
    }
}
