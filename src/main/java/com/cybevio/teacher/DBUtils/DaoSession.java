/*
 * Binds the PushModel DAO to one database handle and one identity cache, and registers it so
 * entity-based calls on the session reach it.
 */
package com.cybevio.teacher.DBUtils;

import com.cybevio.teacher.DBTable.PushModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushModelDaoConfig;

    private final PushModelDao pushModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions; the map must hold
        // a PushModelDao entry or this line throws NullPointerException.
        pushModelDaoConfig = daoConfigMap.get(PushModelDao.class).clone();
        pushModelDaoConfig.initIdentityScope(type);

        pushModelDao = new PushModelDao(pushModelDaoConfig, this);

        registerDao(PushModel.class, pushModelDao);
    }
    
    /**
     * Drops cached entities, so the next load reads rows from the database instead of returning
     * earlier instances.
     */
    public void clear() {
        pushModelDaoConfig.clearIdentityScope();
    }

    public PushModelDao getPushModelDao() {
        return pushModelDao;
    }

}
