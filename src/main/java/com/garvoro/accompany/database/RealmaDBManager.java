/*
 * Holds a Realm configuration and a Realm instance in private fields.
 */
package com.garvoro.accompany.database;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmaDBManager {

    private RealmConfiguration mConfig;
    private Realm mRealm;

}
