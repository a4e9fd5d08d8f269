/*
 * Store screen operations: credit coins, toggle purchase buttons, show the loader.
 */
package com.zenbevio.freygo.Store;

public interface StoreMainCallback
{
    void setCoinUpdate(short amount);
    void setUnLockButtons();
    void setLockButtons();
    void showLoader();
    void hideLoader();
}
