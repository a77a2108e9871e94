/*
 * Holds a logo drawable id and the screen drawable id that AppActivity shows when its entry is
 * clicked.
 */
package org.cocos2dx.cpp;

public class OtherAppModel {

    private int appLogo;
    private int appScreen;

    public OtherAppModel(int appLogo, int appScreen) {
        this.appLogo = appLogo;
        this.appScreen = appScreen;
    }

    public int getAppLogo() {
        return appLogo;
    }

    public int getAppScreen() {
        return appScreen;
    }
}
