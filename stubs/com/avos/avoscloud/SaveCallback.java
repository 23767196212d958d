/*
 * Stand-in for LeanCloud's SaveCallback (com.avos.avoscloud): hears that a save is done.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {
    /** e is null when the save succeeded. */
    public abstract void done(AVException e);
}
