/*
 * Builds one session over the database. For each of the nine entity types it copies the master's
 * DaoConfig, gives the copy its own identity scope, creates the DAO on that copy and registers the
 * DAO under its entity class. Because the configs are copies, entities cached by one session are
 * not seen by another session made from the same DaoMaster. The getters hand out these DAOs, and
 * clear empties every cache without touching the database.
 */
package com.dorrorel.data.local.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorrorel.gcp.data.local.car.CarBrowseHistoryInDb;
import com.dorrorel.gcp.data.local.car.CarSearchHistoryInDb;
import com.dorrorel.gcp.data.local.car.CarSeriesBrowseHistoryInDb;
import com.dorrorel.gcp.data.local.car.ComparisionInDb;
import com.dorrorel.gcp.data.local.geography.CityInDb;
import com.dorrorel.gcp.data.local.geography.LetterInDb;
import com.dorrorel.gcp.data.local.others.ArticleBrowseHistoryInDb;
import com.dorrorel.gcp.data.local.others.PostBrowseHistoryInDb;
import com.dorrorel.gcp.data.local.push.YaoHaoInDb;

/**
 * One unit of work on gcp.db: the DAOs of all entities, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each holds this session's identity scope for one entity type,
     * which clear() empties.
     */
    private final DaoConfig carBrowseHistoryInDbDaoConfig;
    private final DaoConfig carSearchHistoryInDbDaoConfig;
    private final DaoConfig carSeriesBrowseHistoryInDbDaoConfig;
    private final DaoConfig comparisionInDbDaoConfig;
    private final DaoConfig cityInDbDaoConfig;
    private final DaoConfig letterInDbDaoConfig;
    private final DaoConfig articleBrowseHistoryInDbDaoConfig;
    private final DaoConfig postBrowseHistoryInDbDaoConfig;
    private final DaoConfig yaoHaoInDbDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and returned by the matching getter
     * on every call.
     */
    private final CarBrowseHistoryInDbDao carBrowseHistoryInDbDao;
    private final CarSearchHistoryInDbDao carSearchHistoryInDbDao;
    private final CarSeriesBrowseHistoryInDbDao carSeriesBrowseHistoryInDbDao;
    private final ComparisionInDbDao comparisionInDbDao;
    private final CityInDbDao cityInDbDao;
    private final LetterInDbDao letterInDbDao;
    private final ArticleBrowseHistoryInDbDao articleBrowseHistoryInDbDao;
    private final PostBrowseHistoryInDbDao postBrowseHistoryInDbDao;
    private final YaoHaoInDbDao yaoHaoInDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched; initIdentityScope then gives the clone a
        // fresh cache of the requested type. Each DAO class must already be in daoConfigMap, as
        // DaoMaster's constructor puts it there, or get returns null and the clone call throws.
        carBrowseHistoryInDbDaoConfig = daoConfigMap.get(CarBrowseHistoryInDbDao.class).clone();
        carBrowseHistoryInDbDaoConfig.initIdentityScope(type);

        carSearchHistoryInDbDaoConfig = daoConfigMap.get(CarSearchHistoryInDbDao.class).clone();
        carSearchHistoryInDbDaoConfig.initIdentityScope(type);

        carSeriesBrowseHistoryInDbDaoConfig = daoConfigMap.get(CarSeriesBrowseHistoryInDbDao.class).clone();
        carSeriesBrowseHistoryInDbDaoConfig.initIdentityScope(type);

        comparisionInDbDaoConfig = daoConfigMap.get(ComparisionInDbDao.class).clone();
        comparisionInDbDaoConfig.initIdentityScope(type);

        cityInDbDaoConfig = daoConfigMap.get(CityInDbDao.class).clone();
        cityInDbDaoConfig.initIdentityScope(type);

        letterInDbDaoConfig = daoConfigMap.get(LetterInDbDao.class).clone();
        letterInDbDaoConfig.initIdentityScope(type);

        articleBrowseHistoryInDbDaoConfig = daoConfigMap.get(ArticleBrowseHistoryInDbDao.class).clone();
        articleBrowseHistoryInDbDaoConfig.initIdentityScope(type);

        postBrowseHistoryInDbDaoConfig = daoConfigMap.get(PostBrowseHistoryInDbDao.class).clone();
        postBrowseHistoryInDbDaoConfig.initIdentityScope(type);

        yaoHaoInDbDaoConfig = daoConfigMap.get(YaoHaoInDbDao.class).clone();
        yaoHaoInDbDaoConfig.initIdentityScope(type);

        // The configs must be scoped before this point because each DAO takes its identity scope
        // from the config it is given; passing this gives each DAO a reference to the session.
        carBrowseHistoryInDbDao = new CarBrowseHistoryInDbDao(carBrowseHistoryInDbDaoConfig, this);
        carSearchHistoryInDbDao = new CarSearchHistoryInDbDao(carSearchHistoryInDbDaoConfig, this);
        carSeriesBrowseHistoryInDbDao = new CarSeriesBrowseHistoryInDbDao(carSeriesBrowseHistoryInDbDaoConfig, this);
        comparisionInDbDao = new ComparisionInDbDao(comparisionInDbDaoConfig, this);
        cityInDbDao = new CityInDbDao(cityInDbDaoConfig, this);
        letterInDbDao = new LetterInDbDao(letterInDbDaoConfig, this);
        articleBrowseHistoryInDbDao = new ArticleBrowseHistoryInDbDao(articleBrowseHistoryInDbDaoConfig, this);
        postBrowseHistoryInDbDao = new PostBrowseHistoryInDbDao(postBrowseHistoryInDbDaoConfig, this);
        yaoHaoInDbDao = new YaoHaoInDbDao(yaoHaoInDbDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic methods, such as
        // insert(entity) or load(class, key), pick the DAO from the entity's class.
        registerDao(CarBrowseHistoryInDb.class, carBrowseHistoryInDbDao);
        registerDao(CarSearchHistoryInDb.class, carSearchHistoryInDbDao);
        registerDao(CarSeriesBrowseHistoryInDb.class, carSeriesBrowseHistoryInDbDao);
        registerDao(ComparisionInDb.class, comparisionInDbDao);
        registerDao(CityInDb.class, cityInDbDao);
        registerDao(LetterInDb.class, letterInDbDao);
        registerDao(ArticleBrowseHistoryInDb.class, articleBrowseHistoryInDbDao);
        registerDao(PostBrowseHistoryInDb.class, postBrowseHistoryInDbDao);
        registerDao(YaoHaoInDb.class, yaoHaoInDbDao);
    }

    /**
     * Empties the caches of all nine types without touching rows; objects already loaded stay
     * usable, but the next load of the same key builds a new object from the database. This is the
     * way to drop cached entities after rows change outside these DAOs.
     */
    public void clear() {
        carBrowseHistoryInDbDaoConfig.clearIdentityScope();
        carSearchHistoryInDbDaoConfig.clearIdentityScope();
        carSeriesBrowseHistoryInDbDaoConfig.clearIdentityScope();
        comparisionInDbDaoConfig.clearIdentityScope();
        cityInDbDaoConfig.clearIdentityScope();
        letterInDbDaoConfig.clearIdentityScope();
        articleBrowseHistoryInDbDaoConfig.clearIdentityScope();
        postBrowseHistoryInDbDaoConfig.clearIdentityScope();
        yaoHaoInDbDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance every time; its cache belongs to this session.
     */
    public CarBrowseHistoryInDbDao getCarBrowseHistoryInDbDao() {
        return carBrowseHistoryInDbDao;
    }

    public CarSearchHistoryInDbDao getCarSearchHistoryInDbDao() {
        return carSearchHistoryInDbDao;
    }

    public CarSeriesBrowseHistoryInDbDao getCarSeriesBrowseHistoryInDbDao() {
        return carSeriesBrowseHistoryInDbDao;
    }

    public ComparisionInDbDao getComparisionInDbDao() {
        return comparisionInDbDao;
    }

    public CityInDbDao getCityInDbDao() {
        return cityInDbDao;
    }

    public LetterInDbDao getLetterInDbDao() {
        return letterInDbDao;
    }

    public ArticleBrowseHistoryInDbDao getArticleBrowseHistoryInDbDao() {
        return articleBrowseHistoryInDbDao;
    }

    public PostBrowseHistoryInDbDao getPostBrowseHistoryInDbDao() {
        return postBrowseHistoryInDbDao;
    }

    public YaoHaoInDbDao getYaoHaoInDbDao() {
        return yaoHaoInDbDao;
    }
}
