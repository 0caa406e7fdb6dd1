/*
 * Passes a click's left, top, width and height to whichever listener setListener stored last, so
 * setListener must be called before onClick.
 */
package com.miredor.asx.quanrizhi.app.android.pad.callback;

public class ButtonListener {
    ButtonOnclickListener listener;
    public void setListener(ButtonOnclickListener l){
        listener=l;
    }

    public void onClick(Integer left,Integer top,Integer width,Integer height){
        listener.onClick(left,top,width,height);
    }
    public interface ButtonOnclickListener {
        void onClick(Integer left,Integer top,Integer width,Integer height);
    }
}
