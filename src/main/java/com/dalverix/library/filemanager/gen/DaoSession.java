/*
 * Builds one session over the file-manager database. The constructor takes the per-DAO configs the
 * master registered and clones each one, so the session gets its own identity scope of the
 * requested type. It then builds the three DAOs on those clones and registers each under its
 * entity class. The getters hand out those DAOs, and clear() empties the three identity scopes so
 * that later loads read from the database again instead of returning entities already held in the
 * scope.
 */
package com.dalverix.library.filemanager.gen;

import com.dalverix.library.filemanager.db.table.FileTable;
import com.dalverix.library.filemanager.db.table.abm.MaterialDraft;
import com.dalverix.library.filemanager.db.table.abm.AnniversaryDraft;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the file-manager database (greenDAO 3 shape, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileTableDaoConfig;
    private final DaoConfig materialDraftDaoConfig;
    private final DaoConfig anniversaryDraftDaoConfig;

    private final FileTableDao fileTableDao;
    private final MaterialDraftDao materialDraftDao;
    private final AnniversaryDraftDao anniversaryDraftDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of one stored on the master's
        // shared config. A DAO class missing from the map makes get return null, so this line
        // throws.
        fileTableDaoConfig = daoConfigMap.get(FileTableDao.class).clone();
        fileTableDaoConfig.initIdentityScope(type);

        materialDraftDaoConfig = daoConfigMap.get(MaterialDraftDao.class).clone();
        materialDraftDaoConfig.initIdentityScope(type);

        anniversaryDraftDaoConfig = daoConfigMap.get(AnniversaryDraftDao.class).clone();
        anniversaryDraftDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs carry the identity scope, because each DAO
        // takes its scope from the config it receives.
        fileTableDao = new FileTableDao(fileTableDaoConfig, this);
        materialDraftDao = new MaterialDraftDao(materialDraftDaoConfig, this);
        anniversaryDraftDao = new AnniversaryDraftDao(anniversaryDraftDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the matching DAO.
        registerDao(FileTable.class, fileTableDao);
        registerDao(MaterialDraft.class, materialDraftDao);
        registerDao(AnniversaryDraft.class, anniversaryDraftDao);
    }

    /**
     * Empties only the in-memory identity scopes; rows in the database are untouched.
     */
    public void clear() {
        fileTableDaoConfig.clearIdentityScope();
        materialDraftDaoConfig.clearIdentityScope();
        anniversaryDraftDaoConfig.clearIdentityScope();
    }

    public FileTableDao getFileTableDao() {
        return fileTableDao;
    }

    public MaterialDraftDao getMaterialDraftDao() {
        return materialDraftDao;
    }

    public AnniversaryDraftDao getAnniversaryDraftDao() {
        return anniversaryDraftDao;
    }
}
