/*
 * Keeps one shared greenDAO database for the app and hands out its DaoMaster and current
 * DaoSession. The holder class builds the instance on the first getInstance call, and
 * getNewSession swaps the shared session.
 */
package com.cybevio.teacher.DBUtils;

import com.cybevio.teacher.MddApplication;

import org.greenrobot.greendao.database.Database;

public class DBManager {
    private DaoMaster mDaoMaster;

    private DaoSession mDaoSession;

    private static class SingleInstanceHolder{

        private static final DBManager INSTANCE=new DBManager();

    }


    private DBManager(){
        init();
    }

    public static DBManager getInstance(){

        return SingleInstanceHolder.INSTANCE;
    }


    private void init(){
        // DevOpenHelper drops and recreates all tables when the schema version changes, so stored
        // rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(MddApplication.getContext(), "mdd_db_teacher", null);
        Database db = helper.getEncryptedWritableDb("123");

        mDaoMaster=new DaoMaster(db);

        mDaoSession=mDaoMaster.newSession();
    }

    public DaoMaster getmDaoMaster(){

        return mDaoMaster;
    }


    public DaoSession getmDaoSession(){

        return mDaoSession;
    }


    public DaoSession getNewSession(){

        // Replaces the shared session, so later getmDaoSession callers, PushModelUtils included,
        // get a fresh identity cache.
        mDaoSession=mDaoMaster.newSession();
        return mDaoSession;
    }
}
