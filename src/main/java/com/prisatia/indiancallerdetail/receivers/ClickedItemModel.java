/*
 * Process-wide holder of the last long-clicked call-log row's caller name, number and adapter
 * position, created on the first getInstance call. All callers share the one instance, and each
 * long click overwrites the earlier values.
 */
package com.prisatia.indiancallerdetail.receivers;

public class ClickedItemModel {
    private static ClickedItemModel clickedItemModel;

    private String callerNum, callerName;
    private int position;


    private ClickedItemModel() {

    }

    public static ClickedItemModel getInstance() {
        if (clickedItemModel == null) {
            clickedItemModel = new ClickedItemModel();
        }
        return clickedItemModel;
    }

    public String getCallerNum() {
        return callerNum;
    }

    public void setCallerNum(String callerNum) {
        this.callerNum = callerNum;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
