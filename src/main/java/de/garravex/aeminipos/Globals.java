/*
 * Application subclass holding two process-wide values, a demo flag that starts true and an int
 * that starts at 200, with plain getters and setters.
 */
package de.garravex.aeminipos;

import android.app.Application;

public class Globals extends Application {

    private boolean GBDemoFlag = true;
    private int datavalue = 200;

    public int getData(){
        return datavalue;
    }

    public void setData(int d){
        this.datavalue = d;
    }

    public boolean getGBDemoFlag(){
        return GBDemoFlag;
    }

    public void setGBDemoFlag(boolean GBDemoFlag) {
        this.GBDemoFlag = GBDemoFlag;
    }

}
