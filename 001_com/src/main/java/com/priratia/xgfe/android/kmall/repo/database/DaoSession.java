/*
 * Session that gives access to the search-history DAO over one database. The constructor takes the
 * DAO config that DaoMaster registered, sets its identity scope for this session, builds the
 * SearchHistoryDao and registers it for the SearchHistory entity. clear empties that scope, and
 * getSearchHistoryDao returns the same DAO each time.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Config holding this session's identity scope; clear works on it.
     */
    private DaoConfig searchHistoryDaoConfig;
    private SearchHistoryDao searchHistoryDao;

    public DaoSession(Database database, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        if (PatchProxy.isSupport(new Object[]{database, identityScopeType, map}, this, changeQuickRedirect, false, "21e9489d6e519f28cd73b2a5f03c3add", 4611686018427387904L, new Class[]{Database.class, IdentityScopeType.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, identityScopeType, map}, this, changeQuickRedirect, false, "21e9489d6e519f28cd73b2a5f03c3add", new Class[]{Database.class, IdentityScopeType.class, Map.class}, Void.TYPE);
            return;
        }
        // The map must hold an entry for SearchHistoryDao.class, as DaoMaster's constructor
        // registers; a missing entry makes get return null and clone throw a NullPointerException.
        // The scope type is then set on the cloned config, not on the map's entry.
        this.searchHistoryDaoConfig = map.get(SearchHistoryDao.class).clone();
        this.searchHistoryDaoConfig.initIdentityScope(identityScopeType);
        this.searchHistoryDao = new SearchHistoryDao(this.searchHistoryDaoConfig, this);
        // Registration lets the generic session methods find this DAO from a SearchHistory entity.
        registerDao(SearchHistory.class, this.searchHistoryDao);
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5ad88397d8b7a811bb4390c7955e6d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5ad88397d8b7a811bb4390c7955e6d8", new Class[0], Void.TYPE);
        } else {
            // Clears the search-history identity scope held by this session's config.
            this.searchHistoryDaoConfig.clearIdentityScope();
        }
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return this.searchHistoryDao;
    }
}
