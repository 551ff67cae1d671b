/*
 * Declares five argument-free void callbacks that implementers receive as event notifications.
 */
package com.quasavex.client;

//Controller 回调接口
public interface HbListener {
    void onConnect();
    void onDisconnect();
    void onDataUpdate();
    void onReCenter();
    void onBindService();
}
