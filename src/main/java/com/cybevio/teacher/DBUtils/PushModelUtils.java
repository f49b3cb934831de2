/*
 * Wraps storage and unread-state queries for the PushModel table. Every call fetches the DAO
 * through DBManager's current session, so it follows any session swapped in by getNewSession.
 * Single writes use insertOrReplace, which overwrites a row with the same key, and list saves run
 * in one transaction.
 */
package com.cybevio.teacher.DBUtils;

import com.cybevio.teacher.DBTable.PushModel;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class PushModelUtils {
    public final String id;
    /**
     * Fetched on each call rather than cached, so the DAO always belongs to the session DBManager
     * holds at that moment.
     */
    public  PushModelDao getPushModelDao() {
        return DBManager.getInstance().getmDaoSession().getPushModelDao();
    }
    public PushModelUtils() {
        id ="id";
    }


    public PushModel getJPushPickInfo(Long id) {
        return getPushModelDao().load(id);
    }
    /**
     * Stores a row built from pickID and the flag true; the method returns pickID itself, not the
     * row id that insertOrReplace yields.
     */
    public long insert(int pickID){
        PushModel insertData = new PushModel((long)pickID,pickID,true);
        getPushModelDao().insertOrReplace(insertData);
        return pickID;
    }

    public List<PushModel> querydataByIsRead(){
        // greenDAO stores booleans as 0 and 1, so ascending order puts unread (false) rows before
        // read ones.
        Query<PushModel> nQuery=getPushModelDao().queryBuilder().orderAsc(PushModelDao.Properties.IsRead).build();

        List<PushModel> jPushPickInfos=nQuery.list();

        return jPushPickInfos;
    }
    public List<PushModel> queryN(String sql,String... selectionArg){

        return getPushModelDao().queryRaw(sql,selectionArg);
    }


    public long saveN(PushModel jPushPickInfo)
    {
        // Returns the row id of the inserted or replaced entity.
        return getPushModelDao().insertOrReplace(jPushPickInfo);

    }

    public  void saveNLists(final List<PushModel> list){

        // Null or empty input returns before any transaction is opened.
        if(list == null || list.isEmpty()){

            return;
        }

        // All rows commit together; if one insert throws, runInTx rolls back the whole batch and
        // rethrows.
        getPushModelDao().getSession().runInTx(new Runnable(){

            @Override
            public void run() {
                for(int i=0;i<list.size();i++){

                    PushModel jPushPickInfo=list.get(i);

                    getPushModelDao().insertOrReplace(jPushPickInfo);
                }

            }
        });
    }

    public void deleteAll(){
        getPushModelDao().deleteAll();
    }


    public void deleteNote(PushModel jPushPickInfo)
    {
        getPushModelDao().delete(jPushPickInfo);
    }

    public long countByIsRead(){

        QueryBuilder<PushModel> qb = getPushModelDao().queryBuilder();
        // Counts unread rows despite the method name; for example, three rows with IsRead false
        // give 3.
        qb.where(PushModelDao.Properties.IsRead.eq(false));

        return qb.buildCount().count();

    }

    public boolean hasNotRead()
    {
        QueryBuilder<PushModel> qb = getPushModelDao().queryBuilder();
        qb.where(PushModelDao.Properties.IsRead.eq(false));

        long num=qb.buildCount().count();

        if(num>0){

            return true;
        }else{

            return false;
        }
    }

    public List<PushModel> queryAllNotRead(){

        QueryBuilder<PushModel> qb = getPushModelDao().queryBuilder();
        qb.where(PushModelDao.Properties.IsRead.eq(false));

        return  qb.list();
    }
    public PushModel queryFirstNotRead(){
        // Precondition: at least one unread row must exist, for example checked with hasNotRead,
        // because on an empty result get(0) throws IndexOutOfBoundsException.
        QueryBuilder<PushModel> qb = getPushModelDao().queryBuilder().limit(1);
        qb.where(PushModelDao.Properties.IsRead.eq(false));


        return qb.list().get(0);
    }

    public List<PushModel> loadAll(){

        return  getPushModelDao().loadAll();
    }


    public  void savePushFalse(int pickID){
        // Same as insert but stores false and returns nothing.
        PushModel insertData = new PushModel((long)pickID,pickID,false);
        getPushModelDao().insertOrReplace(insertData);
    }
}
