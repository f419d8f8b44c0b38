/*
 * Stand-in for the LitePal ORM library (org.litepal): a query begun by DataSupport.where or
 * DataSupport.order, narrowed by order and limit, run by find or findFirst.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] conditions;
    String orderBy;
    String limit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, this);
    }

    /** The first matching model, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        String limitBefore = limit;
        limit = "1";
        try {
            List<T> models = DataSupport.find(modelClass, this);
            return models.isEmpty() ? null : models.get(0);
        } finally {
            limit = limitBefore;
        }
    }
}
