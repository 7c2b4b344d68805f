/*
 * Callback contract with two float-valued change notifications and two no-argument notifications
 * that mark when an edit starts and when it completes.
 */
package com.calrovio.minni.mouse.sticker.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float p);
    void onWhiteChanged(float p);
    void OnEditCompleted();
    void onEditStarted();
}
